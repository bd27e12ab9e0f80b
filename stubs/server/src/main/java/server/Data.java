// Stand-in server's data: the rows of stubs/server/data.txt ("kind|field|field...") and, in memory
// only, the rows the app sends.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Data {

	private final Map<String, List<String[]>> rows = new HashMap<>();

	public Data(Path file) throws IOException {
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] fields = line.split("\\|", -1);
			add(fields[0], Arrays.copyOfRange(fields, 1, fields.length));
		}
	}

	/** The rows of a kind, without the kind, in file order and then in the order added. */
	public synchronized List<String[]> rows(String kind) {
		return new ArrayList<>(rows.getOrDefault(kind, new ArrayList<>()));
	}

	/** One above the highest first field of a kind's rows, and at least first. */
	public synchronized int nextId(String kind, int first) {
		for (String[] row : rows.getOrDefault(kind, new ArrayList<>()))
			first = Math.max(first, Integer.parseInt(row[0]) + 1);
		return first;
	}

	public synchronized void add(String kind, String... fields) {
		rows.computeIfAbsent(kind, k -> new ArrayList<>()).add(fields);
	}
}
