/*
 * Rows of the menu list, either a menu tile or a section header.
 */
package id.my.yasnufa.app

sealed class MenuListItem {
    data class Tile(val menu: AppMenu, val isFavorite: Boolean) : MenuListItem()
    data class Header(val label: String) : MenuListItem()
}
