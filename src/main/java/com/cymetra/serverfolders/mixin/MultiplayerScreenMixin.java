/*
 * Adds a details panel and four buttons (filter, favorite, folders, settings) to class_500, and
 * shows only the servers that pass a persisted filter. The full list in field_3040 is only read:
 * each rebuild copies matching entries into a new class_641 and passes it to the widget in
 * field_3043. Filter, favorites and folder data live in the shared state from
 * ServerFoldersStateManager. The tick hook rebuilds whenever that state's dirty flag is set, and
 * each rebuild clears it. The other hooks reapply layout and button labels, and they skip anything
 * the init hook has not yet created.
 */
package com.cymetra.serverfolders.mixin;

import com.cymetra.serverfolders.compat.ServerFoldersCompat;
import com.cymetra.serverfolders.i18n.ServerFoldersTexts;
import com.cymetra.serverfolders.i18n.UiKey;
import com.cymetra.serverfolders.state.ServerFoldersState;
import com.cymetra.serverfolders.state.ServerFoldersStateManager;
import com.cymetra.serverfolders.ui.FolderManagerScreen;
import com.cymetra.serverfolders.ui.ModSettingsScreen;
import com.cymetra.serverfolders.ui.ServerDetailsPanel;
import com.cymetra.serverfolders.util.ServerKeyUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_4267;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.minecraft.class_641;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = class_500.class, priority = 900)
public abstract class MultiplayerScreenMixin extends class_437 {
	/**
	 * Shadows the same three fields MultiplayerScreenAccessor exposes; field_3051 is written here
	 * to keep or clear the selection across rebuilds.
	 */
	@Shadow
	protected class_4267 field_3043;
	@Shadow
	private class_642 field_3051;
	@Shadow
	private class_641 field_3040;

	/**
	 * Created at the end of init and null before that; ensureLayout returns early while it is
	 * null.
	 */
	@Unique
	private ServerDetailsPanel serverfolders$detailsPanel;
	/**
	 * The four buttons stay null until init has run, so refreshButtons checks each one before
	 * touching it.
	 */
	@Unique
	private class_4185 serverfolders$filterButton;
	@Unique
	private class_4185 serverfolders$favoriteButton;
	@Unique
	private class_4185 serverfolders$folderButton;
	@Unique
	private class_4185 serverfolders$settingsButton;

	protected MultiplayerScreenMixin(class_2561 title) {
		super(title);
	}

	@Inject(method = "method_25426()V", at = @At("TAIL"))
	private void serverfolders$afterInit(CallbackInfo ci) {
		// The panel gets a supplier rather than a server, so it reads the current selection each
		// time it needs it.
		serverfolders$detailsPanel = new ServerDetailsPanel(this.field_22787, this::serverfolders$getSelectedServer);
		this.method_37060((context, mouseX, mouseY, deltaTicks) -> {
			if (this.serverfolders$detailsPanel != null) {
				this.serverfolders$detailsPanel.render(context, mouseX, mouseY, deltaTicks);
			}
		});

		// Buttons sit in one row at y 8, with x accumulating widths 126, 124, 90 and 110 plus
		// 4-pixel gaps: filter at 12, favorite at 142, folders at 270, settings at 364.
		int topY = 8;
		int gap = 4;
		int controlsStartX = 12;

		this.serverfolders$filterButton = this.method_37063(
			class_4185.method_46430(this.serverfolders$filterText(), button -> this.serverfolders$cycleFilter())
				.method_46434(controlsStartX, topY, 126, 20)
				.method_46431()
		);
		this.serverfolders$favoriteButton = this.method_37063(
			class_4185.method_46430(this.serverfolders$favoriteText(), button -> this.serverfolders$toggleFavorite())
				.method_46434(controlsStartX + 126 + gap, topY, 124, 20)
				.method_46431()
		);
		this.serverfolders$folderButton = this.method_37063(
			class_4185.method_46430(ServerFoldersTexts.text(UiKey.BUTTON_FOLDERS), button -> {
					if (this.field_22787 != null) {
						this.field_22787.method_1507(new FolderManagerScreen(this, this.serverfolders$getSelectedServer()));
					}
				})
				.method_46434(controlsStartX + 126 + gap + 124 + gap, topY, 90, 20)
				.method_46431()
		);
		this.serverfolders$settingsButton = this.method_37063(
			class_4185.method_46430(ServerFoldersTexts.text(UiKey.BUTTON_SETTINGS), button -> {
					if (this.field_22787 != null) {
						this.field_22787.method_1507(new ModSettingsScreen(this));
					}
				})
				.method_46434(controlsStartX + 126 + gap + 124 + gap + 90 + gap, topY, 110, 20)
				.method_46431()
		);

		// The order matters: the rebuild settles the filtered list and selection first, then
		// layout sizes the widget, then the labels read that selection.
		this.serverfolders$rebuildFilteredList();
		this.serverfolders$ensureLayout();
		this.serverfolders$refreshButtons();
	}

	/**
	 * Repeats the init sequence after method_2534, so filter, layout and labels are reapplied each
	 * time it runs.
	 */
	@Inject(method = "method_2534()V", at = @At("TAIL"))
	private void serverfolders$afterRefresh(CallbackInfo ci) {
		this.serverfolders$rebuildFilteredList();
		this.serverfolders$ensureLayout();
		this.serverfolders$refreshButtons();
	}

	@Inject(method = "method_48640()V", at = @At("TAIL"))
	private void serverfolders$afterRefreshPositions(CallbackInfo ci) {
		this.serverfolders$ensureLayout();
	}

	/**
	 * The list is rebuilt only when the state is dirty, but layout and labels are refreshed every
	 * tick; ensureLayout resizes only when the bounds actually differ.
	 */
	@Inject(method = "method_25393()V", at = @At("TAIL"))
	private void serverfolders$afterTick(CallbackInfo ci) {
		ServerFoldersState state = ServerFoldersStateManager.get();
		if (state.dirty) {
			this.serverfolders$rebuildFilteredList();
		}
		this.serverfolders$ensureLayout();
		this.serverfolders$refreshButtons();
	}

	/**
	 * Reapplies this class's labels and active flags each time method_20121 finishes.
	 */
	@Inject(method = "method_20121()V", at = @At("TAIL"))
	private void serverfolders$afterUpdateButtonActivationStates(CallbackInfo ci) {
		this.serverfolders$refreshButtons();
	}

	@Unique
	private void serverfolders$ensureLayout() {
		if (this.field_3043 == null || this.serverfolders$detailsPanel == null) {
			return;
		}

		// The list starts at y 36 and its height leaves 92 pixels below it. Example: with
		// field_22790 at 480, the height is 480 - 92 - 36 = 352.
		int topY = 36;
		int listHeight = this.field_22790 - 92 - topY;
		int outerLeft = 12;

		int panelWidth;
		// The panel takes a quarter of field_22789, clamped to 170–210 (150–180 in compatibility
		// mode). Example: at 1000 wide, 250 clamps to 210, so panelX = 1000 - 210 - 12 = 778,
		// listRight = 768 and listWidth = 756. At 400 wide, the computed 196 falls under the 280
		// floor.
		if (ServerFoldersCompat.isCompatibilityMode()) {
			panelWidth = Math.min(180, Math.max(150, this.field_22789 / 4));
		} else {
			panelWidth = Math.min(210, Math.max(170, this.field_22789 / 4));
		}
		int panelGap = 10;
		int panelX = this.field_22789 - panelWidth - outerLeft;

		int listRight = panelX - panelGap;
		int listWidth = Math.max(280, listRight - outerLeft);

		// Resizing only on a real change avoids calling method_55444 and recomputing child
		// positions on every tick. After a resize the children are repositioned so the entries
		// follow the new bounds.
		boolean changed = this.field_3043.method_46426() != outerLeft
			|| this.field_3043.method_46427() != topY
			|| this.field_3043.method_25368() != listWidth
			|| this.field_3043.method_25364() != listHeight;
		if (changed) {
			this.field_3043.method_55444(listWidth, listHeight, outerLeft, topY);
			((EntryListWidgetAccessor) this.field_3043).serverfolders$recalculateAllChildrenPositions();
		}

		// The panel shares the list's top and height and is repositioned on every call.
		this.serverfolders$detailsPanel.setBounds(panelX, topY, panelWidth, listHeight);
	}

	@Unique
	private void serverfolders$rebuildFilteredList() {
		if (this.field_22787 == null || this.field_3043 == null || this.field_3040 == null) {
			return;
		}

		ServerFoldersState state = ServerFoldersStateManager.get();
		// The selection is read before the widget gets the new list, because getSelectedServer
		// asks the widget first.
		class_642 oldSelected = this.serverfolders$getSelectedServer();
		class_641 filtered = new class_641(this.field_22787);
		for (int i = 0; i < this.field_3040.method_2984(); i++) {
			class_642 serverInfo = this.field_3040.method_2982(i);
			if (this.serverfolders$matchesFilter(serverInfo, state.activeFilter, state)) {
				// Only servers passing the active filter are added; field_3040 itself is never
				// modified here.
				filtered.method_2988(serverInfo, false);
			}
		}

		this.field_3043.method_20125(filtered);
		// Example: with the filter set to "favorites", a selected server that was just unfavorited
		// is dropped, so field_3051 becomes null. A matching selection is restored.
		if (oldSelected != null && !this.serverfolders$matchesFilter(oldSelected, state.activeFilter, state)) {
			this.field_3051 = null;
		} else {
			this.field_3051 = oldSelected;
		}
		state.dirty = false;
	}

	@Unique
	private boolean serverfolders$matchesFilter(class_642 info, String filter, ServerFoldersState state) {
		String key = ServerKeyUtil.keyOf(info);
		if (filter == null || filter.equals("all")) {
			return true;
		}
		if (filter.equals("favorites")) {
			return state.favorites.contains(key);
		}
		if (filter.startsWith("folder:")) {
			String folder = filter.substring("folder:".length());
			return folder.equals(state.folderAssignments.get(key));
		}
		return true;
	}

	@Unique
	private void serverfolders$cycleFilter() {
		ServerFoldersState state = ServerFoldersStateManager.get();
		if (state.folders.isEmpty()) {
			state.activeFilter = switch (state.activeFilter) {
				case "all" -> "favorites";
				default -> "all";
			};
		} else {
			int size = state.folders.size() + 2;
			int currentIndex = 0;
			if ("favorites".equals(state.activeFilter)) {
				currentIndex = 1;
			} else if (state.activeFilter.startsWith("folder:")) {
				String currentFolder = state.activeFilter.substring("folder:".length());
				int folderIndex = state.folders.indexOf(currentFolder);
				currentIndex = folderIndex >= 0 ? folderIndex + 2 : 0;
			}

			int nextIndex = (currentIndex + 1) % size;
			if (nextIndex == 0) {
				state.activeFilter = "all";
			} else if (nextIndex == 1) {
				state.activeFilter = "favorites";
			} else {
				state.activeFilter = "folder:" + state.folders.get(nextIndex - 2);
			}
		}
		ServerFoldersStateManager.markDirtyAndSave();
		this.serverfolders$rebuildFilteredList();
		this.serverfolders$refreshButtons();
	}

	@Unique
	private void serverfolders$toggleFavorite() {
		class_642 selectedServer = this.serverfolders$getSelectedServer();
		if (selectedServer == null) {
			return;
		}

		ServerFoldersState state = ServerFoldersStateManager.get();
		String key = ServerKeyUtil.keyOf(selectedServer);
		// add reports false when the key is already present, and the key is then removed, so one
		// press toggles the favorite.
		if (!state.favorites.add(key)) {
			state.favorites.remove(key);
		}
		ServerFoldersStateManager.markDirtyAndSave();
		this.serverfolders$refreshButtons();
	}

	@Unique
	private void serverfolders$refreshButtons() {
		class_642 selectedServer = this.serverfolders$getSelectedServer();
		if (this.serverfolders$filterButton != null) {
			this.serverfolders$filterButton.method_25355(this.serverfolders$filterText());
		}
		if (this.serverfolders$favoriteButton != null) {
			this.serverfolders$favoriteButton.method_25355(this.serverfolders$favoriteText());
			// The favorite button works only with a selection; the folders button stays active,
			// and its screen receives a possibly null selection.
			this.serverfolders$favoriteButton.field_22763 = selectedServer != null;
		}
		if (this.serverfolders$folderButton != null) {
			this.serverfolders$folderButton.method_25355(ServerFoldersTexts.text(UiKey.BUTTON_FOLDERS));
			this.serverfolders$folderButton.field_22763 = true;
		}
		if (this.serverfolders$settingsButton != null) {
			this.serverfolders$settingsButton.method_25355(ServerFoldersTexts.text(UiKey.BUTTON_SETTINGS));
		}
	}

	@Unique
	private class_2561 serverfolders$filterText() {
		ServerFoldersState state = ServerFoldersStateManager.get();
		String label = switch (state.activeFilter) {
			case "all" -> ServerFoldersTexts.raw(UiKey.FILTER_ALL);
			case "favorites" -> ServerFoldersTexts.raw(UiKey.FILTER_FAVORITES);
			// A folder filter shows the bare folder name; any other unknown value is labelled the
			// same as "all".
			default -> state.activeFilter.startsWith("folder:")
				? state.activeFilter.substring("folder:".length())
				: ServerFoldersTexts.raw(UiKey.FILTER_ALL);
		};
		return ServerFoldersTexts.text(UiKey.FILTER_VALUE, label);
	}

	@Unique
	private class_2561 serverfolders$favoriteText() {
		// With nothing selected, the button offers "add".
		class_642 selected = this.serverfolders$getSelectedServer();
		if (selected == null) {
			return ServerFoldersTexts.text(UiKey.FAVORITE_ADD);
		}
		boolean favorite = ServerFoldersStateManager.get().favorites.contains(ServerKeyUtil.keyOf(selected));
		return ServerFoldersTexts.text(favorite ? UiKey.FAVORITE_REMOVE : UiKey.FAVORITE_ADD);
	}

	@Unique
	private class_642 serverfolders$getSelectedServer() {
		if (this.field_3043 != null) {
			class_4267.class_504 entry = this.field_3043.method_25334();
			if (entry instanceof class_4267.class_4270 serverEntry) {
				var server = serverEntry.method_20133();
				if (server != null) {
					this.field_3051 = server;
					return server;
				}
			}
		}
		return this.field_3051;
	}
}
