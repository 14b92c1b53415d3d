package br.com.selsaren.SA;

public final class BuildConfig {
    public static final String APPLICATION_ID = "br.com.selsaren.SA";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "v_eldorado_V2_QAS";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "SA_024";

    public static final String FLAVOR_SIGLA = "ELDQ.2";
}
