-- The database behind the commands of config.properties.
CREATE TABLE produto (codigo INT PRIMARY KEY, nome VARCHAR(60), preco DOUBLE, departamento VARCHAR(30));
CREATE TABLE vendedor (codigo INT PRIMARY KEY, nome VARCHAR(60));
-- the one counter of order numbers: the last number given
CREATE TABLE numped (numero INT);
INSERT INTO numped VALUES (0);
-- one row an item of an order; valor9 and valor14 to valor17 take the fixed values the app sends there
CREATE TABLE comanda (mesa INT, pedido INT, data TIMESTAMP, produto INT, nome VARCHAR(60), quantidade INT, unitario DOUBLE,
  total DOUBLE, valor9 INT, departamento VARCHAR(30), operador INT, nome_operador VARCHAR(60), observacao VARCHAR(200),
  valor14 INT, valor15 VARCHAR(60), valor16 INT, valor17 INT);
