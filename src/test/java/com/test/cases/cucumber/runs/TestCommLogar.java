/*
 * Login steps against the AS400Comm singleton. The Given step asserts that a connection is already
 * open. The When step only stores the eight values taken from the step text, and the Then step
 * performs the login with them in that order. A session returned by logar is checked for null and
 * then saved in the shared TestCommCache so later steps can reuse it.
 */
package com.test.cases.cucumber.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.UsuarioSessao;
import com.test.cases.junit.model.TestCommCache;

import cucumber.api.java.pt.Dado;
import cucumber.api.java.pt.Entao;
import cucumber.api.java.pt.Quando;

import org.junit.Assert;

public class TestCommLogar {

	
	
	private String aLogin;
	private String aSenha;
	private String aPvCodigo; //Codigo do ponto de venda 
	private String aPvNBR;
	private String aAppMajor; //VersaoMaior do APP
	private String aAppMinor; //VersaoMenor do APP
	private String aAppRelease; //Versao de revisao do APP
	private String aSpawnEmp; //Codigo de empresa
	
	@Dado("^que esteja conectado ao socket$")
	public void que_esteja_conectado_ao_socket() throws Throwable {
		Assert.assertTrue(AS400Comm.getInstance().isConectado());
	}

	@Quando("^utilizar o \"(.*?)\", a \"(.*?)\", o ponto de venda codigo \"(.*?)\", o ponto de venda nbr \"(.*?)\", o appMajor \"(.*?)\", o appMinor \"(.*?)\", o appRevision \"(.*?)\" e o spawnEmp \"(.*?)\"$")
	public void utilizar_o_a_o_ponto_de_venda_codigo_o_ponto_de_venda_nbr_o_appMajor_o_appMinor_o_appRevision_e_o_spawnEmp(String login, String senha, String pvCodigo, String pvNBR, String appMajor, String appMinor, String appRelease, String spawnEmp) throws Throwable {
		aLogin = login;
		aSenha = senha;
		aPvCodigo = pvCodigo;
		aPvNBR = pvNBR;
		aAppMajor = appMajor;
		aAppMinor = appMinor;
		aAppRelease = appRelease;
		aSpawnEmp = spawnEmp;		
	}

	@Entao("^verifico se o login foi efetuado$")
	public void verifico_se_o_login_foi_efetuado() throws Throwable {
		UsuarioSessao usuariosessao = null;
		
		// Each of the three checked AS400 exceptions becomes a JUnit failure carrying its message,
		// so the assertNotNull below is reached only when logar returns without throwing; any
		// other Throwable propagates out of the step unchanged.
		try {
			usuariosessao = AS400Comm.getInstance().logar(aLogin, aSenha, aPvCodigo, aPvNBR, aAppMajor, aAppMinor, aAppRelease, aSpawnEmp);
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}		
		Assert.assertNotNull(usuariosessao);
		// Stored only after the null check, so this step never puts a null session into the cache.
		TestCommCache.getInstance().setUsuarioSessao(usuariosessao);
	}	
}
