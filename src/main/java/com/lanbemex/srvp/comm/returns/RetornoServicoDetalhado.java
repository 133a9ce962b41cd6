/*
 * Describes the layout of one fixed-width text record. Each constant holds a start position and a
 * width, and getValor cuts that slice out of a raw record through Utilerias.Mid. The widths line
 * up with the starts: ValorTaxa starts at 4 with width 9, and ValorSeguro begins at 13.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

public enum RetornoServicoDetalhado implements Retorno {

    CodigoEmpresaServico(3, 1),
    ValorTaxa(4, 9),
    ValorSeguro(13, 9),
    PoltronasEmPe(24, 2),
    BuscaOrigemHora(26, 4),
    BuscaDestinoHora(30, 4),
    Prefixo(34, 8),
    Tipo(42, 1),
    PorcentagemDesconto(43, 5),
    ServicoDestino(48, 3),
    ValorPedagio(51, 9),
    ValorTarifa(60, 11),
    PlataformaInfo1(71, 2),
    ValorOutros(73, 9),
    SeguroOpcionalMarcado(84, 1),
    Diagrama(85, 285),
    DescricaoLinha(370, 80),
    NomeEmpresa(450, 30),
    Trecho(480, 2),
    ServicoOrigem(482, 3),
    ServicoOrigemHora(485, 4),
    ServicoDestinoHora(489, 4),
    ServicoOrigemData(493, 6),
    PrecoPromocional(504, 1),
    DiasAcrescentarSaida(505, 1),
    OrgaoConcedente(506, 1),
    Total1Descricao(507, 2),
    Total1Valor(509, 2),
    Total2Descricao(511, 2),
    Total2Valor(513, 2),
    PlataformaInfo2(515, 8),
    descontoRetorno(523,11),
    classe(556, 1),
    ServicoRelacionado(557, 4),
    Piso(561, 1),
    Carro(562, 4),
    CodigoTarifaExcecaoPreco(569, 3),
    AliasOrigem(592, 3),
    AliasDestino(595, 3),
    OrigemTrecho(598, 2),
    CodigoLinha(600, 3),
    ValorTarifaN(611, 11),
    ValorTarifaR(622, 11),
    ValorSeguroN(633, 9),
    ValorTaxaN(642, 9),
    ValorPedagioN(651, 9),
    ValorOutrosN(660, 9),
    ValorSeguroOpcional(669, 9),
    TipoCotaPoltrona(678, 96),
    Obrigatoriedade(777, 1);


    private final int inicio;
    /**
     * Used as the field width rather than an end position. CodigoEmpresaServico starts at 3 with
     * width 1, and the next constant, ValorTaxa, starts at 4.
     */
    private final int fim;

    private RetornoServicoDetalhado(int aInicio, int aFim) {
        this.inicio = aInicio;
        this.fim = aFim;
    }

    @Override
    public int getInicio() {
        return inicio;
    }

    @Override
    public int getFim() {
        return fim;
    }

    /**
     * Reads this constant's slice from a whole record string. The offsets count from the record's
     * start, so the caller must pass the full record, not a piece already cut from it.
     */
    public String getValor(String valor) {
        return Utilerias.Mid(valor, getInicio(), getFim());
    }

}
