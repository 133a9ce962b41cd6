package as400host;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One connection's state on the stand-in host: the log-in, the report waiting to be read through
 * EnviarArquivoImpressao, and where each paged query stands.
 */
class Sessao {

	boolean logado = false;
	String pontoVenda;
	String usuario;

	/** Pages of the last report, handed out one per EnviarArquivoImpressao. */
	final Deque<String> relatorio = new ArrayDeque<String>();

	/** Next page of each paged query, by the query's text. */
	private final Map<String, Integer> paginas = new HashMap<String, Integer>();

	/** Anything else a command leaves for the next one (e.g. the ticket chosen for a refund). */
	final Map<String, Object> memoria = new HashMap<String, Object>();

	void prepararRelatorio(List<String> aPaginas) {
		relatorio.clear();
		relatorio.addAll(aPaginas);
	}

	/** The next page of a query sent again and again; after the last one it starts over. */
	String paginar(String consulta, List<String> aPaginas) {
		int pagina = paginas.containsKey(consulta) ? paginas.get(consulta) : 0;
		paginas.put(consulta, pagina + 1 < aPaginas.size() ? pagina + 1 : 0);
		return aPaginas.get(pagina);
	}
}
