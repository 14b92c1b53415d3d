package br.com.selsaren.gui.dialogs;

/** A check's finding: a message to accept (TIPO_OK, it blocks) or a question (TIPO_YESNO, yes goes on). */
public class DialogConsistencia {

    public static final int TIPO_OK = 0;
    public static final int TIPO_YESNO = 1;

    public final int tipo;
    public final String mensagem;

    public DialogConsistencia(int tipo, String mensagem) {
        this.tipo = tipo;
        this.mensagem = mensagem;
    }
}
