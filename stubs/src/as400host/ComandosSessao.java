package as400host;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.returns.RetornoUsuarioSessao;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Stand-in host: log-in ("*EXEC" block), keep-alive ping and log-out.
 */
class ComandosSessao {

	private final Dados dados;

	private ComandosSessao(AS400Host host) {
		dados = host.dados;
	}

	static void registrar(AS400Host host) {
		ComandosSessao comandos = new ComandosSessao(host);
		host.registrar(Comando.Logar, comandos::logar);
		host.registrar(Comando.ManterConexao, (sessao, comando) -> Comando.ManterConexao.getCodigo() + sessao.pontoVenda);
		host.registrar(Comando.Deslogar, comandos::deslogar);
	}

	/**
	 * "*EXEC " program CR user CR control CR password CR CHR4 CR CR data CR, user, password and
	 * program coded by Utilerias.mangle; the data starts with the point of sale (6).
	 */
	private String logar(Sessao sessao, String comando) {
		String[] partes = comando.split("\r");
		for (Dados.Usuario usuario : dados.usuarios.values()) {
			if (Utilerias.mangle(usuario.codigo).equals(partes[1]) && Utilerias.mangle(usuario.senha).equals(partes[3])) {
				sessao.logado = true;
				sessao.usuario = usuario.codigo;
				sessao.pontoVenda = partes[6].substring(0, 6);
				StringBuilder resposta = new StringBuilder(Comando.Logar.getCodigo());
				resposta.append(Utilerias.formatRightString(usuario.nome, RetornoUsuarioSessao.Nome.getFim()));
				resposta.append(Utilerias.formatLeftInteger(usuario.agencia, RetornoUsuarioSessao.Agencia.getFim()));
				resposta.append(Utilerias.formatRightString(usuario.grupo, RetornoUsuarioSessao.Grupo.getFim()));
				resposta.append(usuario.tipo).append(usuario.empresa);
				return resposta.toString();
			}
		}
		sessao.logado = false;
		return AS400Host.erro("03", "Usuario ou senha invalidos.");
	}

	private String deslogar(Sessao sessao, String comando) {
		sessao.logado = false;
		return Comando.Deslogar.getCodigo();
	}
}
