/*
 * Turns a UiKey into display text in the language chosen in the current ServerFolders config, for
 * client-side screens. raw reads the language on every call, picks that language's table through
 * template, and fills any %s placeholders from the arguments. text wraps the result of raw in a
 * class_2561 using method_43470. ipModeLabel maps each IpDisplayMode to its own key. Nothing is
 * cached, so a language change in the config shows up on the next lookup.
 */
package com.cymetra.serverfolders.i18n;

import com.cymetra.serverfolders.config.IpDisplayMode;
import com.cymetra.serverfolders.config.ServerFoldersConfig;
import com.cymetra.serverfolders.config.ServerFoldersConfigManager;
import com.cymetra.serverfolders.config.UiLanguage;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * Static-only helper loaded only in the client environment; the private constructor keeps it from
 * being instantiated.
 */
@Environment(EnvType.CLIENT)
public final class ServerFoldersTexts {
	private ServerFoldersTexts() {
	}

	/**
	 * Goes through raw, so it follows the same language choice and formatting rules.
	 */
	public static class_2561 text(UiKey key, Object... args) {
		return class_2561.method_43470(raw(key, args));
	}

	/**
	 * With no arguments the template comes back untouched, so raw(UiKey.FILTER_VALUE) returns
	 * "Filter: %s" with the placeholder still in it. With arguments, each %s in the template needs
	 * a matching argument, otherwise String.format throws.
	 */
	public static String raw(UiKey key, Object... args) {
		String template = template(language(), key);
		if (args.length == 0) {
			return template;
		}
		// Locale.ROOT keeps formatting the same whatever the JVM's default locale is. For example,
		// raw(UiKey.FILTER_VALUE, "All") in English gives "Filter: All".
		return String.format(Locale.ROOT, template, args);
	}

	/**
	 * Calls displayName on the enum directly and skips the per-language tables below.
	 */
	public static String languageLabel(UiLanguage language) {
		return language.displayName();
	}

	/**
	 * A switch expression over an enum without a default must cover every constant. Adding an
	 * IpDisplayMode therefore fails to compile until it gets a case and a key here.
	 */
	public static String ipModeLabel(IpDisplayMode mode) {
		return switch (mode) {
			case HIDDEN -> raw(UiKey.IP_MODE_HIDDEN);
			case HOVER -> raw(UiKey.IP_MODE_HOVER);
			case ALWAYS -> raw(UiKey.IP_MODE_ALWAYS);
		};
	}

	/**
	 * Called on every lookup instead of being stored. A null config or a null uiLanguage falls
	 * back to ENGLISH. So does any Exception thrown by ServerFoldersConfigManager.get(), which
	 * means text lookup never fails because of the config.
	 */
	private static UiLanguage language() {
		try {
			ServerFoldersConfig config = ServerFoldersConfigManager.get();
			return config != null && config.uiLanguage != null ? config.uiLanguage : UiLanguage.ENGLISH;
		} catch (Exception ignored) {
			return UiLanguage.ENGLISH;
		}
	}

	/**
	 * Exhaustive over UiLanguage with no default. A new language needs a case here and a table
	 * method that covers every UiKey.
	 */
	private static String template(UiLanguage language, UiKey key) {
		return switch (language) {
			case ENGLISH -> english(key);
			case SPANISH -> spanish(key);
			case RUSSIAN -> russian(key);
			case UKRAINIAN -> ukrainian(key);
		};
	}

	/**
	 * Each table is an exhaustive switch over UiKey with no default, so adding a key forces an
	 * entry in all four tables. Translations must keep exactly one %s in FILTER_VALUE,
	 * SETTINGS_IP_MODE, SETTINGS_LANGUAGE, ASSIGN_TO_FOLDER and SELECTED_SERVER, because callers
	 * pass one argument for each.
	 */
	private static String english(UiKey key) {
		return switch (key) {
			case FILTER_VALUE -> "Filter: %s";
			case FILTER_ALL -> "All";
			case FILTER_FAVORITES -> "Favorites";
			// The star glyphs are part of the string itself, so a button shows the symbol and the
			// label together.
			case FAVORITE_ADD -> "☆ Favorite";
			case FAVORITE_REMOVE -> "★ Remove";
			case BUTTON_FOLDERS -> "Folders";
			case BUTTON_SETTINGS -> "Settings";
			case BUTTON_BACK -> "Back";
			case SETTINGS_TITLE -> "ServerFolders Settings";
			case SETTINGS_IP_MODE -> "IP display: %s";
			case SETTINGS_LANGUAGE -> "Language: %s";
			case SETTINGS_DESC -> "Choose how the selected server should be displayed.";
			case IP_MODE_HIDDEN -> "Hidden";
			case IP_MODE_HOVER -> "Show on hover";
			case IP_MODE_ALWAYS -> "Always";
			case FOLDER_SCREEN_TITLE -> "Server Folders";
			case FOLDER_PLACEHOLDER -> "New folder";
			case CREATE_FOLDER -> "Create folder";
			case REMOVE_FROM_FOLDER -> "Remove from folder";
			case ADD_TO_FAVORITES -> "☆ Add to favorites";
			case REMOVE_FROM_FAVORITES -> "★ Remove from favorites";
			case ASSIGN_TO_FOLDER -> "Assign: %s";
			case DELETE_FOLDER -> "Delete";
			case SELECTED_SERVER -> "Selected: %s";
			// NO_SERVER_SELECTED and DETAILS_NO_SERVER_TITLE are separate keys that happen to
			// share the same text. Editing one leaves the other unchanged.
			case NO_SERVER_SELECTED -> "No server selected";
			case DETAILS_NO_SERVER_TITLE -> "No server selected";
			case DETAILS_NO_SERVER_DESC -> "Select a server on the left to view details.";
			case SERVER_UNNAMED -> "Unnamed server";
			case SERVER_NORMAL -> "☆ Normal";
			case SERVER_FAVORITE -> "★ Favorite";
			case LABEL_FOLDER -> "Folder";
			case LABEL_IP -> "IP";
			case LABEL_PLAYERS -> "Players";
			case LABEL_LOCATION -> "Location";
			// IP_HIDDEN_VALUE is shown in place of the address. IP_MODE_HIDDEN is the option name
			// used by ipModeLabel, and the two are edited separately.
			case IP_HIDDEN_VALUE -> "Hidden";
			case IP_HOVER_VALUE -> "Hover to show";
			case LOCATION_UNKNOWN -> "Unknown location";
			case LOCATION_LOOKING_UP -> "Looking up...";
			case LOCATION_LOCAL_NETWORK -> "Local network";
			case LOCATION_GEOIP_UNAVAILABLE -> "GeoIP temporarily unavailable";
		};
	}

	/**
	 * Spanish table with the same key set and the same placeholder positions as the English one.
	 */
	private static String spanish(UiKey key) {
		return switch (key) {
			case FILTER_VALUE -> "Filtro: %s";
			case FILTER_ALL -> "Todos";
			case FILTER_FAVORITES -> "Favoritos";
			case FAVORITE_ADD -> "☆ Favorito";
			case FAVORITE_REMOVE -> "★ Quitar";
			case BUTTON_FOLDERS -> "Carpetas";
			case BUTTON_SETTINGS -> "Ajustes";
			case BUTTON_BACK -> "Atrás";
			case SETTINGS_TITLE -> "Configuración de ServerFolders";
			case SETTINGS_IP_MODE -> "Mostrar IP: %s";
			case SETTINGS_LANGUAGE -> "Idioma: %s";
			case SETTINGS_DESC -> "Elige cómo debe mostrarse el servidor seleccionado.";
			case IP_MODE_HIDDEN -> "Oculto";
			case IP_MODE_HOVER -> "Mostrar al pasar";
			case IP_MODE_ALWAYS -> "Siempre";
			case FOLDER_SCREEN_TITLE -> "Carpetas de servidores";
			case FOLDER_PLACEHOLDER -> "Nueva carpeta";
			case CREATE_FOLDER -> "Crear carpeta";
			case REMOVE_FROM_FOLDER -> "Quitar de la carpeta";
			case ADD_TO_FAVORITES -> "☆ Añadir a favoritos";
			case REMOVE_FROM_FAVORITES -> "★ Quitar de favoritos";
			case ASSIGN_TO_FOLDER -> "Asignar: %s";
			case DELETE_FOLDER -> "Eliminar";
			case SELECTED_SERVER -> "Seleccionado: %s";
			case NO_SERVER_SELECTED -> "Ningún servidor seleccionado";
			case DETAILS_NO_SERVER_TITLE -> "Ningún servidor seleccionado";
			case DETAILS_NO_SERVER_DESC -> "Selecciona un servidor a la izquierda para ver los detalles.";
			case SERVER_UNNAMED -> "Servidor sin nombre";
			case SERVER_NORMAL -> "☆ Normal";
			case SERVER_FAVORITE -> "★ Favorito";
			case LABEL_FOLDER -> "Carpeta";
			case LABEL_IP -> "IP";
			case LABEL_PLAYERS -> "Jugadores";
			case LABEL_LOCATION -> "Ubicación";
			case IP_HIDDEN_VALUE -> "Oculto";
			case IP_HOVER_VALUE -> "Pasa el cursor";
			case LOCATION_UNKNOWN -> "Ubicación desconocida";
			case LOCATION_LOOKING_UP -> "Buscando...";
			case LOCATION_LOCAL_NETWORK -> "Red local";
			case LOCATION_GEOIP_UNAVAILABLE -> "GeoIP temporalmente no disponible";
		};
	}

	/**
	 * Russian table. SERVER_FAVORITE and FAVORITE_ADD use the same noun here but stay separate
	 * keys.
	 */
	private static String russian(UiKey key) {
		return switch (key) {
			case FILTER_VALUE -> "Фильтр: %s";
			case FILTER_ALL -> "Все";
			case FILTER_FAVORITES -> "Избранные";
			case FAVORITE_ADD -> "☆ Избранное";
			case FAVORITE_REMOVE -> "★ Убрать";
			case BUTTON_FOLDERS -> "Папки";
			case BUTTON_SETTINGS -> "Настройки";
			case BUTTON_BACK -> "Назад";
			case SETTINGS_TITLE -> "Настройки ServerFolders";
			case SETTINGS_IP_MODE -> "Отображение IP: %s";
			case SETTINGS_LANGUAGE -> "Язык: %s";
			case SETTINGS_DESC -> "Выберите, как должен отображаться выбранный сервер.";
			case IP_MODE_HIDDEN -> "Скрыт";
			case IP_MODE_HOVER -> "При наведении";
			case IP_MODE_ALWAYS -> "Всегда";
			case FOLDER_SCREEN_TITLE -> "Папки серверов";
			case FOLDER_PLACEHOLDER -> "Новая папка";
			case CREATE_FOLDER -> "Создать папку";
			case REMOVE_FROM_FOLDER -> "Удалить из папки";
			case ADD_TO_FAVORITES -> "☆ В избранное";
			case REMOVE_FROM_FAVORITES -> "★ Убрать из избранного";
			case ASSIGN_TO_FOLDER -> "Назначить: %s";
			case DELETE_FOLDER -> "Удалить";
			case SELECTED_SERVER -> "Выбран: %s";
			case NO_SERVER_SELECTED -> "Сервер не выбран";
			case DETAILS_NO_SERVER_TITLE -> "Сервер не выбран";
			case DETAILS_NO_SERVER_DESC -> "Выберите сервер слева, чтобы увидеть подробности.";
			case SERVER_UNNAMED -> "Без названия";
			case SERVER_NORMAL -> "☆ Обычный";
			case SERVER_FAVORITE -> "★ Избранное";
			case LABEL_FOLDER -> "Папка";
			case LABEL_IP -> "IP";
			case LABEL_PLAYERS -> "Игроки";
			case LABEL_LOCATION -> "Локация";
			case IP_HIDDEN_VALUE -> "Скрыт";
			case IP_HOVER_VALUE -> "Наведите курсор";
			case LOCATION_UNKNOWN -> "Локация неизвестна";
			case LOCATION_LOOKING_UP -> "Определяется...";
			case LOCATION_LOCAL_NETWORK -> "Локальная сеть";
			case LOCATION_GEOIP_UNAVAILABLE -> "GeoIP временно недоступен";
		};
	}

	/**
	 * Ukrainian table, kept in step with the others. A UiKey missing here stops compilation rather
	 * than failing at runtime.
	 */
	private static String ukrainian(UiKey key) {
		return switch (key) {
			case FILTER_VALUE -> "Фільтр: %s";
			case FILTER_ALL -> "Усі";
			case FILTER_FAVORITES -> "Вибрані";
			case FAVORITE_ADD -> "☆ Вибране";
			case FAVORITE_REMOVE -> "★ Прибрати";
			case BUTTON_FOLDERS -> "Теки";
			case BUTTON_SETTINGS -> "Налаштування";
			case BUTTON_BACK -> "Назад";
			case SETTINGS_TITLE -> "Налаштування ServerFolders";
			case SETTINGS_IP_MODE -> "Відображення IP: %s";
			case SETTINGS_LANGUAGE -> "Мова: %s";
			case SETTINGS_DESC -> "Оберіть, як має відображатися вибраний сервер.";
			case IP_MODE_HIDDEN -> "Приховано";
			case IP_MODE_HOVER -> "При наведенні";
			case IP_MODE_ALWAYS -> "Завжди";
			case FOLDER_SCREEN_TITLE -> "Теки серверів";
			case FOLDER_PLACEHOLDER -> "Нова тека";
			case CREATE_FOLDER -> "Створити теку";
			case REMOVE_FROM_FOLDER -> "Видалити з теки";
			case ADD_TO_FAVORITES -> "☆ У вибране";
			case REMOVE_FROM_FAVORITES -> "★ Прибрати з вибраного";
			case ASSIGN_TO_FOLDER -> "Призначити: %s";
			case DELETE_FOLDER -> "Видалити";
			case SELECTED_SERVER -> "Вибрано: %s";
			case NO_SERVER_SELECTED -> "Сервер не вибрано";
			case DETAILS_NO_SERVER_TITLE -> "Сервер не вибрано";
			case DETAILS_NO_SERVER_DESC -> "Оберіть сервер зліва, щоб побачити подробиці.";
			case SERVER_UNNAMED -> "Без назви";
			case SERVER_NORMAL -> "☆ Звичайний";
			case SERVER_FAVORITE -> "★ Вибране";
			case LABEL_FOLDER -> "Тека";
			case LABEL_IP -> "IP";
			case LABEL_PLAYERS -> "Гравці";
			case LABEL_LOCATION -> "Локація";
			case IP_HIDDEN_VALUE -> "Приховано";
			case IP_HOVER_VALUE -> "Наведіть курсор";
			case LOCATION_UNKNOWN -> "Локація невідома";
			case LOCATION_LOOKING_UP -> "Визначається...";
			case LOCATION_LOCAL_NETWORK -> "Локальна мережа";
			case LOCATION_GEOIP_UNAVAILABLE -> "GeoIP тимчасово недоступний";
		};
	}
}
