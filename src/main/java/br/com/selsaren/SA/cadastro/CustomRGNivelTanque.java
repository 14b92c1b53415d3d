/*
 * Radio group that shows and reports a tank level as one of the Global level codes.
 * configuroesAdicionais binds the seven buttons and must run before getValor or setValor, which
 * dereference them. getValor returns the code of the first checked button in a fixed order, and
 * setValor checks the button for a given code. getDescricao turns a code string into its localized
 * label.
 */
package br.com.selsaren.SA.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import br.com.selsaren.SA.Global;
import br.com.selsaren.SA.R;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;


public class CustomRGNivelTanque extends CustomRadioGroup {

    private RadioButton rbVazio;
    private RadioButton rbReserva;
    private RadioButton rbUmQuarto;
    private RadioButton rbMeio;
    private RadioButton rbTresQuarto;
    private RadioButton rbCheio;
    private RadioButton rbNaoInformado;

    public CustomRGNivelTanque(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRGNivelTanque(Context context) {
        super(context);
    }

    @Override
    public String getValor() {
        if (rbVazio.isChecked())
            return String.valueOf(Global.NIVEL_TANQUE_VAZIO);

        if (rbReserva.isChecked())
            return String.valueOf(Global.NIVEL_TANQUE_RESERVA);

        if (rbUmQuarto.isChecked())
            return String.valueOf(Global.NIVEL_TANQUE_UM_QUARTO);

        if (rbMeio.isChecked())
            return String.valueOf(Global.NIVEL_TANQUE_MEIO);

        if (rbTresQuarto.isChecked())
            return String.valueOf(Global.NIVEL_TANQUE_TRES_QUARTO);

        if (rbCheio.isChecked())
            return String.valueOf(Global.NIVEL_TANQUE_CHEIO);

        // Reached when none of the six level buttons is checked, including when the not-informed
        // button is the one selected.
        return String.valueOf(Global.NIVEL_TANQUE_NAO_INFORMADO);
    }

    @Override
    public void setValor(int valor) {
        switch (valor) {
            case Global.NIVEL_TANQUE_VAZIO:
                rbVazio.setChecked(true);
                break;
            case Global.NIVEL_TANQUE_RESERVA:
                rbReserva.setChecked(true);
                break;
            case Global.NIVEL_TANQUE_UM_QUARTO:
                rbUmQuarto.setChecked(true);
                break;
            case Global.NIVEL_TANQUE_MEIO:
                rbMeio.setChecked(true);
                break;
            case Global.NIVEL_TANQUE_TRES_QUARTO:
                rbTresQuarto.setChecked(true);
                break;
            case Global.NIVEL_TANQUE_CHEIO:
                rbCheio.setChecked(true);
                break;
            // Any code outside the six levels, the not-informed code among them, selects the
            // not-informed button.
            default:
                rbNaoInformado.setChecked(true);
        }
    }

    @Override
    public void configuroesAdicionais(BaseTelaCadastro telaCadastro) {
        rbVazio = findViewById(R.id.rb_nivel_vazio);
        rbReserva = findViewById(R.id.rb_nivel_reserva);
        rbUmQuarto = findViewById(R.id.rb_nivel_um_quarto);
        rbMeio = findViewById(R.id.rb_nivel_meio);
        rbTresQuarto = findViewById(R.id.rb_nivel_tres_quarto);
        rbCheio = findViewById(R.id.rb_nivel_cheio);
        rbNaoInformado = findViewById(R.id.rb_nivel_nao_informado);

        // A fresh form therefore reports the one-quarter level until the user changes it.
        rbUmQuarto.setChecked(true);
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text. A numeric code
     * not listed below returns an empty string.
     */
    public String getDescricao(String codigoNivel) {
        switch (Integer.parseInt(codigoNivel)) {
            case Global.NIVEL_TANQUE_NAO_INFORMADO:
                return getContext().getString(R.string.NIVEL_TANQUE_NAO_INFORMADO);
            case Global.NIVEL_TANQUE_VAZIO:
                return getContext().getString(R.string.NIVEL_TANQUE_VAZIO);
            case Global.NIVEL_TANQUE_RESERVA:
                return getContext().getString(R.string.NIVEL_TANQUE_RESERVA);
            case Global.NIVEL_TANQUE_UM_QUARTO:
                return getContext().getString(R.string.NIVEL_TANQUE_UM_QUARTO);
            case Global.NIVEL_TANQUE_MEIO:
                return getContext().getString(R.string.NIVEL_TANQUE_MEIO);
            case Global.NIVEL_TANQUE_TRES_QUARTO:
                return getContext().getString(R.string.NIVEL_TANQUE_TRES_QUARTO);
            case Global.NIVEL_TANQUE_CHEIO:
                return getContext().getString(R.string.NIVEL_TANQUE_CHEIO);
        }
        return "";
    }
}
