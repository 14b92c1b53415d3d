/*
 * Turns field-code-keyed Hashtables into rows of an Android list. For the solicitation-item
 * screen, getView calls montaListaSolicitacaoAbastecimento, which looks up the material and
 * tank-level descriptions and formats two labelled lines. configuraLinhas then shows those lines
 * in a six-line layout and colors them. getView wires the row's menu area to
 * ListaItemAdapterUtil.showDialogMenu and alternates the background by position.
 */
package br.com.selsaren.SA.cadastro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.selsaren.SA.Global;
import br.com.selsaren.SA.R;
import br.com.selsaren.SA.table.TabMaterialSolicitacao;
import br.com.selsaren.cadastro.ListaItemAdapterUtil;
import br.com.selsaren.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class ListaItemAdapter extends BaseAdapter {

	private Context				ctx;
	private ArrayList<Hashtable<String, String>>	lista;
	private int					idFicha;
	private String				lbMaterial;
	private String				lbNivelTanque;
	private ListaItemAdapterUtil listaItemAdapterUtil;

	public ListaItemAdapter(Context ctx, ListaItemAdapterUtil listaItemAdapterUtil, int idFicha, ArrayList<Hashtable<String, String>> lista) {
		this.ctx = ctx;
		this.idFicha = idFicha;
		this.lista = lista;
		this.listaItemAdapterUtil = listaItemAdapterUtil;

		// Labels are built once, each with a trailing ": ", and every row starts with them.
		// configuraLinhas passes these same strings to StringUtil.setCorString, so the row text
		// and the strings to color stay identical.
		this.lbMaterial = this.ctx.getString(R.string.MATERIAL_SOLICITACAO) + ": ";
		this.lbNivelTanque = this.ctx.getString(R.string.NIVEL_TANQUE) + ": ";
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Monta a linha da solicitacao de abastecimento
	 * 
	 * @param solicitacao	Valores da solicitacao indexados pelo codigo do campo
	 * @return				View com as linhas de material e nivel do tanque
	 */
	private View montaListaSolicitacaoAbastecimento(Hashtable<String, String> solicitacao) {
		// Both values are read by the decimal string of the field code. A missing key gives null,
		// which String.format prints as "null".
		String codigoMaterial = solicitacao.get(String.valueOf(Global.SCI_CODIMASL));
		String codigoNivel = solicitacao.get(String.valueOf(Global.SCI_NIVELTANQ));
		String descricao = new TabMaterialSolicitacao().getDescricao(codigoMaterial);
		String descricaoNivel = new CustomRGNivelTanque(ctx).getDescricao(codigoNivel);

		ArrayList<String> linhas = new ArrayList<String>();
		StringBuffer material = new StringBuffer();
		StringBuffer nivel = new StringBuffer();

		// Example: code "7" with description "D" yields lbMaterial followed by "7 - D".
		material.append(lbMaterial).append(String.format("%s - %s", codigoMaterial, descricao));
		nivel.append(lbNivelTanque).append(String.format("%s - %s", codigoNivel, descricaoNivel));

		linhas.add(material.toString());
		linhas.add(nivel.toString());

		View v = View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null);

		v = configuraLinhas(v, linhas);

		return v;
	}

	/**
	 * Preenche e exibe as linhas da celula (ate seis)
	 * 
	 * @param v			View da celula
	 * @param linhas	Textos das linhas
	 * @return			A propria view preenchida
	 */
	private View configuraLinhas(View v, ArrayList<String> linhas) {
		int cor = ContextCompat.getColor(this.ctx, R.color.amarelo_1);
		String[] lbCorString = { lbMaterial, lbNivelTanque };

		// Each check fills and shows one more TextView, so n lines fill linha_1 to linha_n.
		// Entries past the sixth are ignored, and unused lines keep the layout's own visibility.
		// Here the list always holds two lines.
		if (linhas.size() >= 1) {
			v.findViewById(R.id.linha_1).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.linha_1)).setText(StringUtil.setCorString(linhas.get(0), lbCorString, cor));
		}
		if (linhas.size() >= 2) {
			v.findViewById(R.id.linha_2).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.linha_2)).setText(StringUtil.setCorString(linhas.get(1), lbCorString, cor));
		}
		if (linhas.size() >= 3) {
			v.findViewById(R.id.linha_3).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.linha_3)).setText(StringUtil.setCorString(linhas.get(2), lbCorString, cor));
		}
		if (linhas.size() >= 4) {
			v.findViewById(R.id.linha_4).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.linha_4)).setText(StringUtil.setCorString(linhas.get(3), lbCorString, cor));
		}
		if (linhas.size() >= 5) {
			v.findViewById(R.id.linha_5).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.linha_5)).setText(StringUtil.setCorString(linhas.get(4), lbCorString, cor));
		}
		if (linhas.size() >= 6) {
			v.findViewById(R.id.linha_6).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.linha_6)).setText(StringUtil.setCorString(linhas.get(5), lbCorString, cor));
		}

		return v;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		// convertView is not reused; a fresh row is inflated on each call.
		Hashtable<String, String> item = lista.get(position);

		// Rows are built only for Global.ID_TELA_SOLICITACAO_ITEM. For any other id, v stays null
		// and the listener and background steps are skipped.
		if (idFicha == Global.ID_TELA_SOLICITACAO_ITEM) {
			v = montaListaSolicitacaoAbastecimento(item);
		}

		if (v != null) {
			v.findViewById(R.id.layout_opcao_menu_item_consulta).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is final so the anonymous listener can capture it; the dialog gets
					// the clicked view and that row index.
					listaItemAdapterUtil.showDialogMenu(v, position);
				}
			});

			// Even positions get selector_list and odd ones selector_list_aux, so rows 0 and 2
			// share one look and row 1 the other.
			if (position % 2 == 0)
				v.setBackgroundResource(R.drawable.selector_list);
			else
				v.setBackgroundResource(R.drawable.selector_list_aux);
		}

		return v;
	}
}
