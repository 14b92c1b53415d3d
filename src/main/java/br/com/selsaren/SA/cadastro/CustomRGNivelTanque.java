package br.com.selsaren.SA.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import br.com.selsaren.SA.R;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;


/**
 * Tank level radio group. Codes: 0 not informed, 1 empty, 2 reserve, 3 quarter, 4 half, 5 three
 * quarters, 6 full.
 */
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
            return String.valueOf(1);

        if (rbReserva.isChecked())
            return String.valueOf(2);

        if (rbUmQuarto.isChecked())
            return String.valueOf(3);

        if (rbMeio.isChecked())
            return String.valueOf(4);

        if (rbTresQuarto.isChecked())
            return String.valueOf(5);

        if (rbCheio.isChecked())
            return String.valueOf(6);

        // Returned both when "not informed" is checked and when nothing is checked.
        return String.valueOf(0);
    }

    @Override
    public void setValor(int valor) {
        switch (valor) {
            case 1:
                rbVazio.setChecked(true);
                break;
            case 2:
                rbReserva.setChecked(true);
                break;
            case 3:
                rbUmQuarto.setChecked(true);
                break;
            case 4:
                rbMeio.setChecked(true);
                break;
            case 5:
                rbTresQuarto.setChecked(true);
                break;
            case 6:
                rbCheio.setChecked(true);
                break;
            // Any code outside 1 to 6, including 0, selects "not informed".
            default:
                rbNaoInformado.setChecked(true);
        }
    }

    @Override
    public void configuroesAdicionais(BaseTelaCadastro telaCadastro) {
        // The buttons stay null until this runs, so getValor and setValor depend on it having been
        // called first.
        rbVazio = (RadioButton) findViewById(R.id.rb_nivel_vazio);
        rbReserva = (RadioButton) findViewById(R.id.rb_nivel_reserva);
        rbUmQuarto = (RadioButton) findViewById(R.id.rb_nivel_um_quarto);
        rbMeio = (RadioButton) findViewById(R.id.rb_nivel_meio);
        rbTresQuarto = (RadioButton) findViewById(R.id.rb_nivel_tres_quarto);
        rbCheio = (RadioButton) findViewById(R.id.rb_nivel_cheio);
        rbNaoInformado = (RadioButton) findViewById(R.id.rb_nivel_nao_informado);

        // A new form starts at quarter (code 3), not at "not informed".
        rbUmQuarto.setChecked(true);
    }

    public String getDescricao(String codigoNivel) {
        // Non-numeric text makes parseInt throw. A number outside 0 to 6 returns "".
        switch (Integer.parseInt(codigoNivel)) {
            case 0:
                return getContext().getString(R.string.NIVEL_TANQUE_NAO_INFORMADO);
            case 1:
                return getContext().getString(R.string.NIVEL_TANQUE_VAZIO);
            case 2:
                return getContext().getString(R.string.NIVEL_TANQUE_RESERVA);
            case 3:
                return getContext().getString(R.string.NIVEL_TANQUE_UM_QUARTO);
            case 4:
                return getContext().getString(R.string.NIVEL_TANQUE_MEIO);
            case 5:
                return getContext().getString(R.string.NIVEL_TANQUE_TRES_QUARTO);
            case 6:
                return getContext().getString(R.string.NIVEL_TANQUE_CHEIO);
        }
        return "";
    }
}
