package com.meldenex.hclives2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin in the stand-in server, as it loads plugin.yml and creates Main, in a folder of
 * its own.
 */
abstract class ServerTest {
	@TempDir
	File folder;
	Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** Starts the server; lines given are written to config.yml first. */
	void start(String... config) throws Exception {
		if (config.length > 0) {
			File file = dataFile("config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), Arrays.asList(config));
		}
		server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		server.enable();
	}

	/** Runs console lines and gives back what they printed. */
	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The output of the lines given, one a line. */
	static String lines(String... lines) {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			text.append(line).append(System.lineSeparator());
		}
		return text.toString();
	}

	/** A player's UUID, as the server gives it from the name. */
	static String uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	File dataFile(String name) {
		return new File(folder, "plugins/HCLives/" + name);
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8);
	}
}
