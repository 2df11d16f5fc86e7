/*
 * Escapes HTML special characters in text by delegating to Android's Html.escapeHtml.
 */
package app.core;

import android.text.Html;

/**
 * html转义
 */
class HtmlUtil {
    public static String escapeHtml(CharSequence paramCharSequence) {
      return Html.escapeHtml(paramCharSequence);
    }
}
