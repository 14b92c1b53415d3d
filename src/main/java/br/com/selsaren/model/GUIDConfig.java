package br.com.selsaren.model;

/** The identifier that a configuration-by-IMEI request carries; the module only stores it. */
public class GUIDConfig {
}
