package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoAgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.RetornoCabecalhoAgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.RetornoCabecalhoBilheteiroAgencia;
import com.lanbemex.srvp.comm.returns.RetornoItemBilheteiroAgencia;
import com.lanbemex.srvp.comm.returns.transporte.AgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.transporte.CabecalhoAgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.transporte.CabecalhoBilheteiroAgencia;
import com.lanbemex.srvp.comm.returns.transporte.Empresa;
import com.lanbemex.srvp.comm.returns.transporte.ItemBilheteiroAgencia;
import com.lanbemex.srvp.comm.returns.transporte.ItemBuscaReserva;
import com.lanbemex.srvp.comm.returns.transporte.RelatorioItemPadrao;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AS400Comm extends AS400Base {

    /**
     * SimpleDateFormat is not thread-safe, so an instance of this class must not be shared across
     * threads.
     */
    private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");

    public Map<CabecalhoAgenciaCtaCte, List<AgenciaCtaCte>> listarContaCorrente(String agencia, Date dataDe, Date dataAte, Empresa empresa, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        // The command layout is the command code, then the logged point of sale, then fixed-width
        // fields, terminated by CR. Each field is padded to its exact width, because the host
        // reads by position.
        StringBuilder cmd = new StringBuilder(Comando.ListarContas.getCodigo());
        cmd.append(getPontoVendaLogado());
        if (agencia != null && !agencia.isEmpty()) {
            cmd.append(Utilerias.formatLeftCaracter(agencia, 5, "0").toUpperCase());
        } else {
            // A missing agencia is sent as five zeros.
            cmd.append(Utilerias.formatRightCaracter("0", 5, "0").toUpperCase());
        }
        if (dataDe != null) {
            cmd.append(sdfYMD.format(dataDe));
        } else {
            // A missing date is sent as six blanks in place of yyMMdd.
            cmd.append(Utilerias.formatRightCaracter(" ", 6, " ").toUpperCase());
        }
        if (dataAte != null) {
            cmd.append(sdfYMD.format(dataAte));
        } else {
            cmd.append(Utilerias.formatRightCaracter(" ", 6, " ").toUpperCase());
        }

        if (empresa != null) {
            cmd.append(empresa.getCodigo());
        } else {
            // A missing empresa is sent as a single blank. A present code is appended without
            // padding, so it must already be exactly one character.
            cmd.append(Utilerias.formatRightCaracter(" ", 1, " ").toUpperCase());
        }

        // grupo is blank-padded to five characters.
        cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());

        cmd.append(CHR13);
        Map<CabecalhoAgenciaCtaCte, List<AgenciaCtaCte>> map = new HashMap<>();

        try {
            validarRetornoMensagem(enviarComando(cmd.toString()));
            Map<Integer, String> retorno = new HashMap<>();
            montarRelatorio(retorno);

            CabecalhoAgenciaCtaCte cabecalhoAgenciaCtaCte = null;
            if (retorno.get(0) != null) {
                cabecalhoAgenciaCtaCte = new CabecalhoAgenciaCtaCte();
                Utilerias.popularObjeto(RetornoCabecalhoAgenciaCtaCte.class, CabecalhoAgenciaCtaCte.class, cabecalhoAgenciaCtaCte, retorno.get(0));
                map.put(cabecalhoAgenciaCtaCte, new ArrayList<>());
            }
            // The header occupies line 0 and detail lines are 1..size-1. That only holds if
            // montarRelatorio fills contiguous keys from 0. With no header, no details are read
            // and the map stays empty.
            for (int i = 1; i < retorno.values().size() && cabecalhoAgenciaCtaCte != null; i++) {
                try {
                    AgenciaCtaCte agenciaCtaCte = new AgenciaCtaCte();
                    // Every detail line is tagged with the requested agencia, not a value read
                    // from the reply. When the request had no agencia, this stores null or empty.
                    Utilerias.popularObjeto(RetornoAgenciaCtaCte.class, AgenciaCtaCte.class, agenciaCtaCte, retorno.get(i));
                    agenciaCtaCte.setAgencia(agencia);
                    // Lines whose Data1 is empty are parsed but dropped, so they never appear in
                    // the result.
                    if (agenciaCtaCte.getData1() != null && !agenciaCtaCte.getData1().isEmpty()) {
                        map.get(cabecalhoAgenciaCtaCte).add(agenciaCtaCte);
                    }
                } catch (Exception e) {
                    throw new AS400Exception(e.getMessage(), e);
                }
            }
            return map;
        } catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }


    public BigDecimal consultarSaldoContaCorrente(String agencia, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = new StringBuilder(Comando.ConsultarContaSaldo.getCodigo());
        cmd.append(getPontoVendaLogado());
        if (agencia != null && !agencia.isEmpty()) {
            cmd.append(Utilerias.formatLeftCaracter(agencia, 5, "0").toUpperCase());
        } else {
            cmd.append(Utilerias.formatRightCaracter("0", 5, "0").toUpperCase());
        }

        cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());

        cmd.append(CHR13);

        try {
            final String retorno = enviarComando(cmd.toString());
            validarRetornoMensagem(retorno);
            // The reply carries the balance in characters 2..14 as an integer count of cents. For
            // example, "0000000012345" becomes 123.45.
            BigDecimal valor = new BigDecimal(retorno.substring(2, 15));
            // The divide has no rounding mode. That is fine here because dividing by 100 always
            // terminates, so setScale(2) never needs rounding.
            valor = valor.divide(new BigDecimal("100")).setScale(2);
            return valor;
        } catch (Exception e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    public BigDecimal consultarSaldoBilheteiro(String usuario, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = new StringBuilder(Comando.ConsultarBilheteiroSaldo.getCodigo());
        cmd.append(getPontoVendaLogado());

        if (usuario != null && !usuario.isEmpty()) {
            // The usuario field is four characters padded with blanks. It uses formatLeftCaracter,
            // unlike the other codes.
            cmd.append(Utilerias.formatLeftCaracter(usuario, 4, " ").toUpperCase());
        } else {
            cmd.append(Utilerias.formatRightCaracter(" ", 4, " ").toUpperCase());
        }

        cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());

        cmd.append(CHR13);

        try {
            final String retorno = enviarComando(cmd.toString());
            validarRetornoMensagem(retorno);
            // The same cents convention as the agency balance applies, but the field is two
            // characters narrower: characters 2..12.
            BigDecimal valor = new BigDecimal(retorno.substring(2, 13));
            valor = valor.divide(new BigDecimal("100")).setScale(2);
            return valor;
        } catch (Exception e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    public Map<CabecalhoBilheteiroAgencia, List<ItemBilheteiroAgencia>> listaBilheteirosAgencia(String agencia, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = new StringBuilder(Comando.ListarBilheteirosAgencia.getCodigo());
        cmd.append(getPontoVendaLogado());

        if (agencia != null && !agencia.isEmpty()) {
            cmd.append(Utilerias.formatLeftCaracter(agencia, 5, "0").toUpperCase());
        } else {
            cmd.append(Utilerias.formatRightCaracter("0", 5, "0").toUpperCase());
        }

        cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());

        cmd.append(CHR13);
        Map<CabecalhoBilheteiroAgencia, List<ItemBilheteiroAgencia>> map = new HashMap<>();

        try {
            String retornoComando = enviarComando(cmd.toString());
            validarRetornoMensagem(retornoComando);
            CabecalhoBilheteiroAgencia cabecalhoBilheteiroAgencia = null;
            // This checks whether the reply is long enough to hold the header.
            if (retornoComando.length() >= 58) {
                cabecalhoBilheteiroAgencia = new CabecalhoBilheteiroAgencia();
                // This reads characters 0..58, which is 59 characters, but the length check above
                // only guarantees 58. A 58-character reply throws StringIndexOutOfBoundsException.
                // That exception is not an IOException, so it escapes this method's catch
                // unwrapped.
                Utilerias.popularObjeto(RetornoCabecalhoBilheteiroAgencia.class, CabecalhoBilheteiroAgencia.class, cabecalhoBilheteiroAgencia, retornoComando.substring(0, 59));
                map.put(cabecalhoBilheteiroAgencia, new ArrayList<>());
                // The items start right after the first 58 characters, so the header and the first
                // item overlap by one character.
                retornoComando = retornoComando.substring(58);
            }
            int count = 0;
            // Each pass parses one item from the front of the buffer and then drops getLonele()
            // characters. The loop stops when the buffer runs out or getCanale() items have been
            // read, whichever comes first. The post-increment means exactly getCanale() iterations
            // are allowed, and none if the count is zero.
            while (!retornoComando.isEmpty() && cabecalhoBilheteiroAgencia != null && count++ < cabecalhoBilheteiroAgencia.getCanale().intValue()) {
                try {
                    ItemBilheteiroAgencia itemBilheteiroAgencia = new ItemBilheteiroAgencia();
                    Utilerias.popularObjeto(RetornoItemBilheteiroAgencia.class, ItemBilheteiroAgencia.class, itemBilheteiroAgencia, retornoComando);
                    map.get(cabecalhoBilheteiroAgencia).add(itemBilheteiroAgencia);
                    retornoComando = retornoComando.substring(cabecalhoBilheteiroAgencia.getLonele().intValue());
                    // pad the last block so it has the full item length
                    if (!retornoComando.isEmpty() && retornoComando.length() < cabecalhoBilheteiroAgencia.getLonele().intValue())
                        retornoComando = Utilerias.formatRightCaracter(retornoComando, cabecalhoBilheteiroAgencia.getLonele(), " ");
                } catch (Exception e) {
                    // If an item fails to parse or the substring is short, the loop ends instead
                    // of the method failing. Items collected so far are kept and returned.
                    retornoComando = "";
                }
            }

            return map;
        } catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    public Map<Integer, RelatorioItemPadrao> abrirRelatorioContaCorrente(AgenciaCtaCte item, String grupo) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        String totalKey = "-XX-";
        StringBuilder cmd =  null;
        // A missing agencia uses the no-agency command. The exception is the total row, tipo
        // "-XX-", which always goes through the agency command with zero padding.
        if ((item.getAgencia() == null || item.getAgencia().trim().isEmpty()) && !totalKey.equals(item.getTipo())) {
            cmd = new StringBuilder(Comando.AbrirContaCorrenteSemAgencia.getCodigo());
            cmd.append(getPontoVendaLogado());
            cmd.append(sdfYMD.format(item.getData1Date()));
            cmd.append(Utilerias.formatRightCaracter(item.getEmpresa(), 1, " "));
            cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
        }else {
            cmd = new StringBuilder(Comando.AbrirContaCorrenteAgencia.getCodigo());
            cmd.append(getPontoVendaLogado());
            cmd.append(Utilerias.formatLeftCaracter(item.getAgencia(), 5, "0").toUpperCase());
            cmd.append(sdfYMD.format(item.getData1Date()));
            cmd.append(Utilerias.formatRightCaracter(item.getEmpresa(), 1, " "));
            // A missing end date repeats the start date, so the report covers a single day.
            if (item.getDataAteDate() == null)
                cmd.append(sdfYMD.format(item.getData1Date()));
            else
                cmd.append(sdfYMD.format(item.getDataAteDate()));
            cmd.append("  ");
            cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
        }
        cmd.append(CHR13);
        try {
            validarRetornoMensagem(enviarComando(cmd.toString()));
            Map<Integer, RelatorioItemPadrao> retorno = new HashMap<>();
            Map<String, String> keys = new HashMap<>();
            // These keys are handed to the report rows so that abrirRelatorioLoop can rebuild the
            // same date range when a row is drilled into. param4 is a blank placeholder for the
            // extract commands.
            keys.put("dataDeParam", sdfYMD.format(item.getData1Date()));
            if (item.getDataAteDate() == null)
                keys.put("dataAteParam", sdfYMD.format(item.getData1Date()));
            else
                keys.put("dataAteParam", sdfYMD.format(item.getDataAteDate()));
            keys.put("param4", " ");
            montarRelatorioComChave(retorno, keys);
            return retorno;
        } catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    public Map<Integer, RelatorioItemPadrao> abrirRelatorioLoop(RelatorioItemPadrao item, String grupo) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = null;
        switch (item.getChave()) {
            case FECHAMENTO_CAIXA_ADMIN:
                cmd = new StringBuilder(Comando.BuscarFechamentoCaixa.getCodigo());
                cmd.append(getPontoVendaLogado());
                // This command is assembled from fixed positions in the row text. The date is
                // stored as dd?mm?yy at positions 34..41 and is reordered here to yyMMdd.
                cmd.append(item.getData().substring(5, 9)); //usuario
                cmd.append(item.getData().substring(40, 42)); //ano
                cmd.append(item.getData().substring(37, 39)); //mes
                cmd.append(item.getData().substring(34, 36)); //dia
                cmd.append(item.getData().substring(11, 14));
                break;
            case CONTA_CORRENTE_AGENCIA:
                cmd = new StringBuilder(Comando.AbrirContaCorrenteAgencia.getCodigo());
                cmd.append(getPontoVendaLogado());
                cmd.append(item.getData().substring(0, 5)); //agencia
                cmd.append(item.getKeys().get("dataDeParam")); //data de
                // The agency and company are taken from fixed columns of the row: characters 0..4
                // and character 39.
                cmd.append(item.getData().substring(39, 40)); //empresa
                cmd.append(item.getKeys().get("dataAteParam")); //data ate
                cmd.append("  ");
                cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
                break;
            case EXTRATO_BILHETEIRO:
                cmd = new StringBuilder(Comando.AbrirContaCorrenteAgencia.getCodigo());
                cmd.append(getPontoVendaLogado());
                // Bilheteiro extract rows hold the identifier at characters 10..14. The trailing
                // "MC" or "MA" selects the bilheteiro or agency extract mode.
                cmd.append(item.getData().substring(10, 15));
                cmd.append(item.getKeys().get("dataDeParam")); //data de
                if (item.getKeys().containsKey("param4"))
                    cmd.append(item.getKeys().get("param4"));
                else
                    cmd.append(" ");
                cmd.append(item.getKeys().get("dataAteParam")); //data ate
                cmd.append("MC");
                cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
                break;
            case EXTRATO_AGENCIA:
                cmd = new StringBuilder(Comando.AbrirContaCorrenteAgencia.getCodigo());
                cmd.append(getPontoVendaLogado());
                cmd.append(item.getData().substring(0, 5)); //agencia
                cmd.append(item.getKeys().get("dataDeParam")); //data de
                if (item.getKeys().containsKey("param4"))
                    cmd.append(item.getKeys().get("param4"));
                else
                    cmd.append(" ");
                cmd.append(item.getKeys().get("dataAteParam")); //data ate
                cmd.append("MA");
                cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
                break;
            // Row types without a drill-down return an empty map and do not contact the host.
            default:
                return new HashMap<>();
        }
        cmd.append(CHR13);
        try {
            validarRetornoMensagem(enviarComando(cmd.toString()));
            Map<Integer, RelatorioItemPadrao> retorno = new HashMap<>();
            montarRelatorioComChave(retorno, item.getKeys());
            return retorno;
        } catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    public List<ItemBuscaReserva> buscarReservaPassagens(String paramNome, String paramDoc, boolean isBuscaDoc, String tipo, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = new StringBuilder(Comando.ConsultarReservasFecha.getCodigo());
        cmd.append(getPontoVendaLogado());
        // This is a fixed-width record. The field widths 6, 30, 6, 1, 5, 1 and 9 must stay in this
        // order, and the whole command is upper-cased before it is sent.
        cmd.append("000000");
        cmd.append(Utilerias.formatRightString(paramNome, 30));
        cmd.append("PC1000");
        cmd.append(" ");
        cmd.append(Utilerias.formatRightString(grupo, 5));//cd_grupo
        cmd.append(Utilerias.formatRightString(tipo, 1));
        cmd.append(Utilerias.formatLeftCaracter(paramDoc, 9, "0"));//nr_documento_f
        cmd.append(CHR13);
        List<ItemBuscaReserva> list = new ArrayList<>(0);
        try {
            final String r = enviarComando(cmd.toString().toUpperCase());
            validarRetornoMensagem(r);
            // Results are separated by CR and split into fields by TAB. The first segment is
            // treated as a header and skipped.
            String[] retorno = r.split("\\r");
            for (int i = 1; i < retorno.length; i++) {
                String[] ret = retorno[i].split("\\t");
                list.add(new ItemBuscaReserva(ret));
            }
            // When the reply has only the header segment, the result is an empty list.
            return list;
        } catch (Exception e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

}
