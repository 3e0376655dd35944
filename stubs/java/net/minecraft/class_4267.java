// Stand-in for Minecraft's MultiplayerServerListWidget: one row a server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4267 extends class_350<class_4267.class_504> {
    private final class_310 client;

    public class_4267(class_500 screen, class_310 client, int width, int height, int y, int itemHeight) {
        super(width, height, y, itemHeight);
        this.client = client;
    }

    /** setServers */
    public void method_20125(class_641 servers) {
        List<class_504> rows = new ArrayList<>();
        for (int i = 0; i < servers.method_2984(); i++) {
            rows.add(new class_4270(this.client, servers.method_2982(i)));
        }
        replaceEntries(rows);
    }

    /** getRowWidth */
    @Override
    public int method_25322() {
        return 305;
    }

    /** Entry */
    public abstract static class class_504 extends class_350.class_351 {
    }

    /** ServerEntry */
    public static class class_4270 extends class_504 {
        private final class_310 client;
        private final class_642 server;

        class_4270(class_310 client, class_642 server) {
            this.client = client;
            this.server = server;
        }

        /** getServer */
        public class_642 method_20133() {
            return this.server;
        }

        /** render */
        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta) {
            // Only the name is drawn; Minecraft's server row also draws the icon, MOTD and ping.
            context.method_27535(this.client.field_1772, class_2561.method_43470(this.server.field_3752), this.x + 35, this.y + 1, 0xFFFFFFFF);
        }
    }
}
