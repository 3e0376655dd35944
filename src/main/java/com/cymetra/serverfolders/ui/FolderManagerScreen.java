/*
 * A client-side screen that edits the shared folder state for one optionally selected server. It
 * can create and delete folder names, assign the server to a folder or remove it from one, and
 * toggle the server as a favorite. Every button is built during init from the state returned by
 * ServerFoldersStateManager.get(). Each action changes that shared state and calls
 * markDirtyAndSave. It then either opens a fresh copy of this screen so the rebuilt buttons show
 * the change, or returns to the parent. Per-server buttons are disabled when no server is
 * selected, and each of their handlers also returns early on a null server.
 */
package com.cymetra.serverfolders.ui;

import com.cymetra.serverfolders.i18n.ServerFoldersTexts;
import com.cymetra.serverfolders.i18n.UiKey;
import com.cymetra.serverfolders.state.ServerFoldersState;
import com.cymetra.serverfolders.state.ServerFoldersStateManager;
import com.cymetra.serverfolders.util.ServerKeyUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_642;

@Environment(EnvType.CLIENT)
public final class FolderManagerScreen extends class_437 {
    /**
     * Screen restored by close, whether from the Back button or after assigning or removing a
     * server.
     */
    private final class_437 parent;
    /**
     * May be null; the remove, favorite and assign buttons are then inactive, and their handlers
     * return without touching state.
     */
    private final class_642 selectedServer;

    /**
     * Only assigned in init, so createFolder relies on init having run first.
     */
    private class_342 folderNameField;

    public FolderManagerScreen(class_437 parent, class_642 selectedServer) {
        super(ServerFoldersTexts.text(UiKey.FOLDER_SCREEN_TITLE));
        this.parent = parent;
        this.selectedServer = selectedServer;
    }

    @Override
    protected void method_25426() {
        // Controls fill a 240-pixel column centred on the screen; with a width of 400, centerX is
        // 200 and the column spans 80 to 320.
        int centerX = this.field_22789 / 2;
        int top = 36;

        this.folderNameField = this.method_37063(new class_342(
                this.field_22793,
                centerX - 120,
                top,
                240,
                20,
                ServerFoldersTexts.text(UiKey.FOLDER_PLACEHOLDER)
        ));
        this.folderNameField.method_47404(ServerFoldersTexts.text(UiKey.FOLDER_PLACEHOLDER));
        this.method_48265(this.folderNameField);

        // Create and remove share the row at top + 26, each 116 wide with an 8-pixel gap: centerX
        // - 120 to centerX - 4, then centerX + 4 to centerX + 120.
        this.method_37063(class_4185.method_46430(
                ServerFoldersTexts.text(UiKey.CREATE_FOLDER),
                button -> this.createFolder()
        ).method_46434(centerX - 120, top + 26, 116, 20).method_46431());

        class_4185 removeFolderButton = this.method_37063(class_4185.method_46430(
                ServerFoldersTexts.text(UiKey.REMOVE_FROM_FOLDER),
                button -> this.removeFromFolder()
        ).method_46434(centerX + 4, top + 26, 116, 20).method_46431());
        removeFolderButton.field_22763 = this.selectedServer != null;

        // The label is chosen once, at build time; toggleFavorite reopens the screen, and that is
        // what makes the label flip.
        class_4185 favoriteButton = this.method_37063(class_4185.method_46430(
                isFavorite()
                        ? ServerFoldersTexts.text(UiKey.REMOVE_FROM_FAVORITES)
                        : ServerFoldersTexts.text(UiKey.ADD_TO_FAVORITES),
                button -> this.toggleFavorite()
        ).method_46434(centerX - 120, top + 52, 240, 20).method_46431());
        favoriteButton.field_22763 = this.selectedServer != null;

        // Folder rows start at y 122 and step by 24, so the third folder's row sits at 122 + 48 =
        // 170.
        int y = top + 86;
        ServerFoldersState state = ServerFoldersStateManager.get();

        // One row per folder, in list order: an assign button from centerX - 120 to centerX + 50,
        // then a delete button from centerX + 56 to centerX + 120.
        for (String folder : state.folders) {
            class_4185 assignButton = this.method_37063(class_4185.method_46430(
                    ServerFoldersTexts.text(UiKey.ASSIGN_TO_FOLDER, folder),
                    button -> this.assignToFolder(folder)
            ).method_46434(centerX - 120, y, 170, 20).method_46431());
            assignButton.field_22763 = this.selectedServer != null;

            // Delete stays enabled without a selected server because it does not use the
            // selection.
            this.method_37063(class_4185.method_46430(
                    ServerFoldersTexts.text(UiKey.DELETE_FOLDER),
                    button -> this.deleteFolder(folder)
            ).method_46434(centerX + 56, y, 64, 20).method_46431());

            y += 24;
        }

        // Back is anchored 28 pixels above the bottom edge, whatever the number of folder rows.
        this.method_37063(class_4185.method_46430(
                ServerFoldersTexts.text(UiKey.BUTTON_BACK),
                button -> this.method_25419()
        ).method_46434(centerX - 60, this.field_22790 - 28, 120, 20).method_46431());
    }

    private boolean isFavorite() {
        return this.selectedServer != null
                && ServerFoldersStateManager.get().favorites.contains(ServerKeyUtil.keyOf(this.selectedServer));
    }

    private void createFolder() {
        // Surrounding whitespace is trimmed, so a name of only spaces counts as empty and is
        // ignored.
        String name = this.folderNameField.method_1882().trim();
        if (name.isEmpty()) {
            return;
        }

        ServerFoldersState state = ServerFoldersStateManager.get();
        // The contains check is exact and case-sensitive, so the same name is never added twice.
        // The screen is still rebuilt when the name already exists.
        if (!state.folders.contains(name)) {
            state.folders.add(name);
            ServerFoldersStateManager.markDirtyAndSave();
        }

        if (this.field_22787 != null) {
            // Reopening with the same parent and selection rebuilds the button list so the new
            // folder row appears.
            this.field_22787.method_1507(new FolderManagerScreen(this.parent, this.selectedServer));
        }
    }

    private void assignToFolder(String folder) {
        if (this.selectedServer == null) {
            return;
        }

        ServerFoldersState state = ServerFoldersStateManager.get();
        // put replaces any earlier folder for this server key, so a server holds at most one
        // folder assignment.
        state.folderAssignments.put(ServerKeyUtil.keyOf(this.selectedServer), folder);

        // Switches the list filter to the folder just used, in the same "folder:" + name form that
        // deleteFolder compares against.
        state.activeFilter = "folder:" + folder;
        ServerFoldersStateManager.markDirtyAndSave();
        this.method_25419();
    }

    private void removeFromFolder() {
        if (this.selectedServer == null) {
            return;
        }

        ServerFoldersState state = ServerFoldersStateManager.get();
        // Removing a server key that has no assignment changes nothing, but the state is still
        // saved and the screen still closes.
        state.folderAssignments.remove(ServerKeyUtil.keyOf(this.selectedServer));

        ServerFoldersStateManager.markDirtyAndSave();
        this.method_25419();
    }

    private void deleteFolder(String folder) {
        ServerFoldersState state = ServerFoldersStateManager.get();
        state.folders.remove(folder);
        // Drops every server assigned to the deleted folder, so no assignment is left pointing at
        // a missing folder.
        state.folderAssignments.entrySet().removeIf(entry -> entry.getValue().equals(folder));

        // If the active filter named this folder, it falls back to "all"; filters for other
        // folders are left alone.
        if (("folder:" + folder).equals(state.activeFilter)) {
            state.activeFilter = "all";
        }

        ServerFoldersStateManager.markDirtyAndSave();

        if (this.field_22787 != null) {
            this.field_22787.method_1507(new FolderManagerScreen(this.parent, this.selectedServer));
        }
    }

    private void toggleFavorite() {
        if (this.selectedServer == null) {
            return;
        }

        String key = ServerKeyUtil.keyOf(this.selectedServer);
        ServerFoldersState state = ServerFoldersStateManager.get();
        // add returning false means the key was already present, and it is then removed, which
        // turns the single call into a toggle.
        if (!state.favorites.add(key)) {
            state.favorites.remove(key);
        }

        ServerFoldersStateManager.markDirtyAndSave();

        if (this.field_22787 != null) {
            this.field_22787.method_1507(new FolderManagerScreen(this.parent, this.selectedServer));
        }
    }

    /**
     * Always returns to the stored parent rather than any default screen; nothing happens when the
     * client reference is null.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The order matters: background first, then widgets via super, then the text so it draws
        // over them. The title goes at y 14 and the selection line at y 100, both centred.
        this.method_57735(context);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFFFF);

        context.method_27534(
                this.field_22793,
                this.selectedServer == null
                        ? ServerFoldersTexts.text(UiKey.NO_SERVER_SELECTED)
                        : ServerFoldersTexts.text(UiKey.SELECTED_SERVER, this.selectedServer.field_3752),
                this.field_22789 / 2,
                100,
                0xFFCFCFCF
        );
    }
}
