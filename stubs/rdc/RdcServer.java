// Stand-in for the RDC (remote database connector) server that the app stores its orders through.
// HTTP on the port of the settings, path /rdc: a request is a Java-serialized Object[]
// {"query" or "batch", row limit (0 = all), commands as {name, parameters}}; the reply is
// {column names, rows}, a batch's rows being the counts of rows each command changed.
// The SQL of each command comes from the settings; the database is H2, embedded, through JDBC.
package rdc;

import com.sun.net.httpserver.HttpServer;

import org.h2.tools.RunScript;

import java.io.FileReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

public class RdcServer {
	// Usage: RdcServer [script.sql ...]: runs rdc/schema.sql, then the scripts given, and serves rdc/config.properties.
	public static void main(String[] args) throws Exception {
		ArrayList<String> scripts = new ArrayList<String>(Arrays.asList(args));
		scripts.add(0, "rdc/schema.sql");
		start("rdc/config.properties", scripts.toArray(new String[0]));
	}

	public static HttpServer start(String settings, String... scripts) throws Exception {
		final Properties config = new Properties();
		try (Reader r = new FileReader(settings)) {
			config.load(r);
		}
		final Connection db = DriverManager.getConnection(config.getProperty("JdbcUrl"));
		for (String script : scripts)
			try (Reader r = new FileReader(script)) {
				RunScript.execute(db, r);
			}
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(config.getProperty("ServerPort"))), 0);
		server.createContext("/rdc", exchange -> {
			byte[] reply;
			int status = 200;
			try {
				ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody());
				in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.base/*;!*"));
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
					out.writeObject(run(db, config, (Object[]) in.readObject()));
				}
				reply = bytes.toByteArray();
			} catch (Exception e) {
				status = 500;
				reply = e.toString().getBytes("UTF-8");
			}
			exchange.sendResponseHeaders(status, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		return server;
	}

	static Object[] run(Connection db, Properties config, Object[] request) throws Exception {
		Object[] commands = (Object[]) request[2];
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		if (request[0].equals("query")) {
			try (PreparedStatement st = prepare(db, config, (Object[]) commands[0])) {
				st.setMaxRows((Integer) request[1]);
				ResultSet rs = st.executeQuery();
				String[] columns = new String[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < columns.length; i++)
					columns[i] = rs.getMetaData().getColumnLabel(i + 1);
				while (rs.next()) {
					Object[] row = new Object[columns.length];
					for (int i = 0; i < row.length; i++)
						row[i] = rs.getObject(i + 1);
					rows.add(row);
				}
				return new Object[] {columns, rows};
			}
		}
		// a batch: all its commands in one transaction
		db.setAutoCommit(false);
		try {
			for (Object command : commands)
				try (PreparedStatement st = prepare(db, config, (Object[]) command)) {
					rows.add(new Object[] {st.executeUpdate()});
				}
			db.commit();
		} catch (Exception e) {
			db.rollback();
			throw e;
		} finally {
			db.setAutoCommit(true);
		}
		return new Object[] {new String[] {"AffectedRows"}, rows};
	}

	static PreparedStatement prepare(Connection db, Properties config, Object[] command) throws Exception {
		String sql = config.getProperty("sql." + command[0]);
		if (sql == null)
			throw new IllegalArgumentException("Command not found: " + command[0]);
		PreparedStatement st = db.prepareStatement(sql);
		Object[] parameters = (Object[]) command[1];
		for (int i = 0; i < parameters.length; i++)
			st.setObject(i + 1, parameters[i]);
		return st;
	}
}
