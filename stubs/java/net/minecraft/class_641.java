// Stand-in for Minecraft's ServerList. Its file, the stand-in for servers.dat, has one server a line:
// name, address, and optionally a player-count label and a favicon PNG file, separated by tabs.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_641 {
    private final class_310 client;
    private final List<class_642> servers = new ArrayList<>();

    public class_641(class_310 client) {
        this.client = client;
    }

    void loadFile() {
        this.servers.clear();
        try {
            for (String line : Files.readAllLines(this.client.serversFile, StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t");
                if (parts.length < 2) {
                    continue;
                }
                class_2561 label = parts.length > 2 ? class_2561.method_43470(parts[2]) : null;
                Path favicon = parts.length > 3 ? this.client.serversFile.resolveSibling(parts[3]) : null;
                method_2988(new class_642(parts[0], parts[1], label, favicon != null ? Files.readAllBytes(favicon) : null), false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** size */
    public int method_2984() {
        return this.servers.size();
    }

    /** get */
    public class_642 method_2982(int index) {
        return this.servers.get(index);
    }

    /** add */
    public void method_2988(class_642 server, boolean hidden) {
        this.servers.add(server);
    }
}
