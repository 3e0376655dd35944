// Stand-in for the Minecraft client's start: opens the Multiplayer screen and plays it from typed commands,
// one a line, running one client tick after each. No window: `show` prints what the screen draws.
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

public final class Main {
    private Main() {
    }

    /** args: the servers file (the stand-in for servers.dat). */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        class_310 client = new class_310(Path.of(args[0]));
        // The Multiplayer screen opens directly, with no title screen before it and no parent
        // screen to return to.
        client.method_1507(new class_500());
        int mouseX = 0;
        int mouseY = 0;
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            class_437 screen = client.field_1755;
            int ticks = 1;
            try {
                switch (words[0]) {
                    case "show" -> {
                        class_332 context = new class_332();
                        screen.method_25394(context, mouseX, mouseY, 0.0F);
                        out.println("== " + screen.field_22785.getString() + " ==");
                        context.lines.forEach(out::println);
                    }
                    case "select" -> {
                        class_4267.class_504 row = null;
                        if (screen instanceof class_500 multiplayer) {
                            for (class_4267.class_504 entry : multiplayer.field_3043.entries) {
                                if (entry instanceof class_4267.class_4270 server && server.method_20133().field_3752.equals(rest)) {
                                    row = entry;
                                }
                            }
                        }
                        if (row != null) {
                            ((class_500) screen).select(row);
                        } else {
                            out.println("No server row named: " + rest);
                        }
                    }
                    case "click" -> {
                        String label = rest;
                        int n = 1;
                        int space = rest.lastIndexOf(' ');
                        if (space > 0 && rest.substring(space + 1).matches("\\d+")) {
                            label = rest.substring(0, space);
                            n = Integer.parseInt(rest.substring(space + 1));
                        }
                        String prefix = label;
                        List<class_4185> buttons = screen.drawables.stream()
                                .filter(d -> d instanceof class_4185 b && b.message.getString().startsWith(prefix))
                                .map(d -> (class_4185) d).toList();
                        if (n >= 1 && n <= buttons.size()) {
                            buttons.get(n - 1).press();
                        } else {
                            out.println("No button: " + rest);
                        }
                    }
                    case "type" -> {
                        if (screen.focused instanceof class_342 field) {
                            field.type(rest);
                        } else {
                            out.println("No text field is focused");
                        }
                    }
                    case "mouse" -> {
                        String[] xy = rest.split(" ");
                        mouseX = Integer.parseInt(xy[0]);
                        mouseY = Integer.parseInt(xy[1]);
                    }
                    case "wait" -> ticks = Integer.parseInt(rest);
                    default -> out.println("Unknown command: " + line);
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                out.println("Bad arguments: " + line);
            }
            // Ticks run only after a command, one or the count given by wait, 50 ms apart as at 20
            // ticks a second; the real client ticks continuously on its own.
            for (int i = 0; i < ticks; i++) {
                if (i > 0) {
                    Thread.sleep(50);
                }
                if (client.field_1755 != null) {
                    client.field_1755.method_25393();
                }
            }
        }
    }
}
