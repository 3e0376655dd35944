/*
 * Draws a details panel for whichever server the supplier returns at render time. The top section
 * shows the wrapped name and the favorite and folder status beside a 64-pixel favicon or a "?"
 * placeholder. Below it are rows for IP, players, location and folder. setBounds gives the panel
 * its rectangle, which render reads every frame; until it is called, every bound is 0. Folder and
 * favorite data are read fresh from ServerFoldersStateManager on each frame. Location text comes
 * from ServerGeoLookupService, and its sentinel strings are mapped to localized labels.
 */
package com.cymetra.serverfolders.ui;

import com.cymetra.serverfolders.config.IpDisplayMode;
import com.cymetra.serverfolders.config.ServerFoldersConfigManager;
import com.cymetra.serverfolders.i18n.ServerFoldersTexts;
import com.cymetra.serverfolders.i18n.UiKey;
import com.cymetra.serverfolders.service.ServerGeoLookupService;
import com.cymetra.serverfolders.state.ServerFoldersState;
import com.cymetra.serverfolders.state.ServerFoldersStateManager;
import com.cymetra.serverfolders.util.ServerKeyUtil;

import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5481;
import net.minecraft.class_642;

@Environment(EnvType.CLIENT)
public final class ServerDetailsPanel {
    /**
     * Colours are ARGB; the 0xAA alpha on the background lets what lies behind the panel show
     * through partly.
     */
    private static final int PANEL_BG = 0xAA121212;
    private static final int PANEL_BORDER = 0xFF3A3A3A;
    private static final int TEXT_WHITE = 0xFFFFFFFF;
    private static final int TEXT_MUTED = 0xFFC8C8C8;
    private static final int TEXT_HINT = 0xFFBEBEBE;
    private static final int TEXT_ACCENT = 0xFFD8C084;
    private static final int PLACEHOLDER_BG = 0xFF2F2F2F;
    private static final int PLACEHOLDER_BORDER = 0xFF666666;

    private final class_310 client;
    private final Supplier<class_642> selectedServerSupplier;
    /**
     * One cache per panel, so uploaded textures are reused across frames rather than rebuilt on
     * every render.
     */
    private final ServerFaviconCache faviconCache = new ServerFaviconCache();

    private int x;
    private int y;
    private int width;
    private int height;

    public ServerDetailsPanel(class_310 client, Supplier<class_642> selectedServerSupplier) {
        this.client = client;
        this.selectedServerSupplier = selectedServerSupplier;
    }

    /**
     * Only stores the values; nothing is recomputed until the next render.
     */
    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        // Every drawing path needs the client's text renderer, so the panel draws nothing, not
        // even its background, when it is absent.
        if (this.client == null || this.client.field_1772 == null) {
            return;
        }

        int left = this.x;
        int top = this.y;
        int right = this.x + this.width;
        int bottom = this.y + this.height;

        context.method_25294(left, top, right, bottom, PANEL_BG);
        context.method_73198(left, top, this.width, this.height, PANEL_BORDER);

        int padding = 12;
        int iconSize = 64;
        // The icon sits in the top-right corner, inset by the padding. With x 0 and width 300,
        // iconX is 224, contentLeft is 12 and textWidth is max(80, 224 - 12 - 12) = 200, which
        // keeps text 12 pixels clear of the icon.
        int iconX = right - padding - iconSize;
        int iconY = top + padding;

        int contentLeft = left + padding;
        int textWidth = Math.max(80, iconX - contentLeft - 12);
        int currentY = top + padding;

        // The supplier is queried each frame, so the panel follows selection changes without being
        // notified of them.
        class_642 server = this.selectedServerSupplier.get();
        if (server == null) {
            context.method_27535(
                    this.client.field_1772,
                    ServerFoldersTexts.text(UiKey.DETAILS_NO_SERVER_TITLE),
                    contentLeft,
                    currentY,
                    TEXT_WHITE
            );
            // The title takes 18 pixels; each wrapped description line after it advances by 10.
            currentY += 18;

            for (class_5481 line : this.client.field_1772.method_1728(
                    ServerFoldersTexts.text(UiKey.DETAILS_NO_SERVER_DESC),
                    textWidth
            )) {
                context.method_35720(this.client.field_1772, line, contentLeft, currentY, TEXT_HINT);
                currentY += 10;
            }

            return;
        }

        // safeString treats a blank value as missing as well as null, so a whitespace-only name
        // shows the unnamed label.
        String rawName = safeString(server.field_3752, ServerFoldersTexts.raw(UiKey.SERVER_UNNAMED));
        String rawAddress = safeString(server.field_3761, "");

        // A null player label becomes "—", and a label whose string form is blank also becomes
        // "—".
        String playersText = safeString(safeText(server.field_3753, "—").getString(), "—");

        // A blank address skips the geo lookup entirely, and a null or blank lookup result is
        // treated as unknown.
        String rawLocationText = rawAddress.isBlank()
                ? "__location_unknown__"
                : safeString(ServerGeoLookupService.getLocationText(rawAddress), "__location_unknown__");

        // Only these four sentinels are translated; any other string from the lookup is shown
        // verbatim as the location.
        String locationText = switch (rawLocationText) {
            case "__location_unknown__" -> ServerFoldersTexts.raw(UiKey.LOCATION_UNKNOWN);
            case "__location_looking_up__" -> ServerFoldersTexts.raw(UiKey.LOCATION_LOOKING_UP);
            case "__location_local_network__" -> ServerFoldersTexts.raw(UiKey.LOCATION_LOCAL_NETWORK);
            case "__location_geoip_unavailable__" -> ServerFoldersTexts.raw(UiKey.LOCATION_GEOIP_UNAVAILABLE);
            default -> rawLocationText;
        };

        String key = ServerKeyUtil.keyOf(server);
        ServerFoldersState state = ServerFoldersStateManager.get();
        // An unassigned server shows "—" as its folder name.
        String folderName = safeString(state.folderAssignments.get(key), "—");
        boolean favorite = state.favorites.contains(key);

        for (class_5481 line : this.client.field_1772.method_1728(class_2561.method_43470(rawName), textWidth)) {
            context.method_35720(this.client.field_1772, line, contentLeft, currentY, TEXT_WHITE);
            currentY += 10;
        }

        currentY += 4;

        // Built from localized parts, for example "<favorite label>   |   <folder label>:
        // Survival", then wrapped to textWidth so it stays clear of the icon.
        String statusText = (favorite
                ? ServerFoldersTexts.raw(UiKey.SERVER_FAVORITE)
                : ServerFoldersTexts.raw(UiKey.SERVER_NORMAL))
                + "   |   "
                + ServerFoldersTexts.raw(UiKey.LABEL_FOLDER)
                + ": "
                + folderName;

        for (class_5481 line : this.client.field_1772.method_1728(class_2561.method_43470(statusText), textWidth)) {
            context.method_35720(this.client.field_1772, line, contentLeft, currentY, TEXT_ACCENT);
            currentY += 10;
        }

        currentY += 8;
        // A null result covers both a server without a favicon and one whose image failed to load;
        // both get the placeholder.
        class_2960 textureId = this.faviconCache.getTextureId(server);

        if (textureId != null) {
            context.method_25290(
                    class_10799.field_56883,
                    textureId,
                    iconX,
                    iconY,
                    0.0F,
                    0.0F,
                    iconSize,
                    iconSize,
                    iconSize,
                    iconSize
            );
        } else {
            context.method_25294(iconX, iconY, iconX + iconSize, iconY + iconSize, PLACEHOLDER_BG);
            context.method_73198(iconX, iconY, iconSize, iconSize, PLACEHOLDER_BORDER);
            // The "?" is centred horizontally, and 27 pixels down places it about halfway down the
            // 64-pixel box.
            context.method_27534(
                    this.client.field_1772,
                    class_2561.method_43470("?"),
                    iconX + iconSize / 2,
                    iconY + 27,
                    TEXT_WHITE
            );
        }

        // Info rows start below whichever is lower: the header text or the icon bottom plus 12.
        // With iconY 12, that minimum is 12 + 64 + 12 = 88.
        int infoStartY = Math.max(currentY, iconY + iconSize + 12);

        // displayedIp receives the row's starting y before it is updated, so its hover band lines
        // up with the IP row. The rows use the full inner width because they sit below the icon.
        infoStartY = drawInlineValue(
                context,
                infoStartY,
                ServerFoldersTexts.raw(UiKey.LABEL_IP),
                displayedIp(rawAddress, mouseX, mouseY, contentLeft, infoStartY),
                contentLeft,
                this.width - padding * 2
        );

        infoStartY = drawInlineValue(
                context,
                infoStartY,
                ServerFoldersTexts.raw(UiKey.LABEL_PLAYERS),
                playersText,
                contentLeft,
                this.width - padding * 2
        );

        infoStartY = drawInlineValue(
                context,
                infoStartY,
                ServerFoldersTexts.raw(UiKey.LABEL_LOCATION),
                locationText,
                contentLeft,
                this.width - padding * 2
        );

        // The last row's returned y is not needed, so it is discarded.
        drawInlineValue(
                context,
                infoStartY,
                ServerFoldersTexts.raw(UiKey.LABEL_FOLDER),
                folderName,
                contentLeft,
                this.width - padding * 2
        );
    }

    /**
     * Shows at most two wrapped lines and silently drops the rest. The next row's y comes back:
     * one line from y 88 returns 88 + 10 + 4 = 102, and two lines return 112.
     */
    private int drawInlineValue(class_332 context, int y, String label, String value, int x, int availableWidth) {
        class_2561 line = class_2561.method_43470(label + ": " + safeString(value, "—"));

        // The wrap width is clamped to at least 80 so a very narrow panel still wraps to a usable
        // width.
        List<class_5481> wrapped = this.client.field_1772.method_1728(line, Math.max(80, availableWidth));
        for (class_5481 part : wrapped.stream().limit(2).toList()) {
            context.method_35720(this.client.field_1772, part, x, y, TEXT_WHITE);
            y += 10;
        }

        return y + 4;
    }

    private String displayedIp(String rawAddress, int mouseX, int mouseY, int contentLeft, int currentY) {
        // The mode is read from config on every call, so a config change shows up on the next
        // frame.
        IpDisplayMode mode = ServerFoldersConfigManager.get().ipDisplayMode;
        String safeAddress = safeString(rawAddress, "—");

        return switch (mode) {
            case HIDDEN -> ServerFoldersTexts.raw(UiKey.IP_HIDDEN_VALUE);
            case ALWAYS -> safeAddress;
            case HOVER -> {
                int hoverHeight = 14;
                // Each frame, HOVER shows the address only while the mouse sits in a 14-pixel band
                // at the row's start. With a panel width of 300, that band is max(120, 276) = 276
                // pixels wide.
                int hoverWidth = Math.max(120, this.width - 24);

                if (isMouseOver(mouseX, mouseY, contentLeft, currentY, hoverWidth, hoverHeight)) {
                    yield safeAddress;
                }

                yield ServerFoldersTexts.raw(UiKey.IP_HOVER_VALUE);
            }
        };
    }

    private boolean isMouseOver(int mouseX, int mouseY, int x, int y, int width, int height) {
        // Edges are inclusive, so the tested region spans width + 1 by height + 1 pixels.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    private static class_2561 safeText(class_2561 text, String fallback) {
        return text != null ? text : class_2561.method_43470(fallback);
    }

    private static String safeString(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value;
    }
}
