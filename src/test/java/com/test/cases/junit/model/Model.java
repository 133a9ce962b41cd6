package com.test.cases.junit.model;

/**
 * Settings the test cases read: the host to talk to (the stand-in in stubs/, started by the suite
 * on this machine) and the data of each case.
 */
public class Model {

	public enum Servidor {
		/**
		 * Port must stay a decimal integer within the TCP port range, since the suite passes
		 * Integer.parseInt of it straight to AS400Host's server socket.
		 */
		Server("localhost"), Port("24400");

		private final String valor;
		private Servidor(String aValor) { valor = aValor; }
		public String getValor() { return valor; }
	}

	/**
	 * Login values such as AppMajor "1" and AppMinor "0" are kept as text even where they hold
	 * digits, like every other value here.
	 */
	public enum Login {
		Usuario("demo"), Senha("senha1"), PontoVendaCodigo("GM1001"), PontoVendaNBR("1"), AppMajor("1"), AppMinor("0"),
		AppRevision("0"), SpawnEmp("1");

		private final String valor;
		private Login(String aValor) { valor = aValor; }
		public String getValor() { return valor; }
	}

	public enum ConsultaServicos {
		Origem("1"), Destino("2"), Data("15/07/2027"), Hora("05:00"), Conexao("0");

		private final String valor;
		private ConsultaServicos(String aValor) { valor = aValor; }
		public String getValor() { return valor; }
	}

	public enum CompraPassagem {
		/**
		 * The boolean flags are the text "true" or "false", not Boolean values, so a reader has to
		 * parse them.
		 */
		Modalidade("N"), Categoria("N"), PossuiSeguroOpcional("true"), PossuiSeguro("true"), PossuiTaxa("true"), QuantidadeIda("1");

		private final String valor;
		private CompraPassagem(String aValor) { valor = aValor; }
		public String getValor() { return valor; }
	}

	public enum CompraPassagemDinheiro {
		IgnoreTest("false");

		private final String valor;
		private CompraPassagemDinheiro(String aValor) { valor = aValor; }
		public String getValor() { return valor; }
	}

	public enum CompraPassagemCheque {
		IgnoreTest("false"), Codigo("CH"), Porcentagem("100"), PercentualAumentoDesconto("0"), Entidade("001"), Agencia("1234"),
		Pessoa("F"), NumeroDocumento("123456");

		private final String valor;
		private CompraPassagemCheque(String aValor) { valor = aValor; }
		public String getValor() { return valor; }
	}

	public enum ConsultaCaixaBilheteiro {
		Bilheteiro("DEMO");

		private final String valor;
		private ConsultaCaixaBilheteiro(String aValor) { valor = aValor; }
		public String getValor() { return valor; }
	}

	public enum FechamentoCaixa {
		IgnoreTest("false");

		private final String valor;
		private FechamentoCaixa(String aValor) { valor = aValor; }
		public String getValor() { return valor; }
	}

	public enum DevolucaoPassagem {
		Motivo("01"), DevolucaoViaMenu("false"), CodigoSeguroOpcionalReceitaDespesa("1");

		private final String valor;
		private DevolucaoPassagem(String aValor) { valor = aValor; }
		public String getValor() { return valor; }
	}
}
