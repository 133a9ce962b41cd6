# language: pt
Funcionalidade: Sessao com o AS400

  Cenario: Conectar ao host
    Dado o servidor "localhost" e a porta 24400
    Quando chamar o conectar
    Entao verifico se a conexao realmente foi efetuada

  Cenario: Logar no host
    Dado que esteja conectado ao socket
    Quando utilizar o "demo", a "senha1", o ponto de venda codigo "GM1001", o ponto de venda nbr "1", o appMajor "1", o appMinor "0", o appRevision "0" e o spawnEmp "1"
    Entao verifico se o login foi efetuado

  Cenario: Deslogar do host
    Quando peco para deslogar
    Entao verifico se o deslogar foi efetuado
