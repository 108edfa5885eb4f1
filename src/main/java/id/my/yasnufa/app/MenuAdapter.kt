/*
 * Feeds a RecyclerView a flat list in which favorite tiles come first, followed by a header row
 * when other menus exist, and then the other tiles only while that section is expanded. Tiles are
 * reordered by dragging, but only within their own section. The inner TouchCallback turns on edit
 * mode when a drag begins, which shows the +/- badges and blocks tile clicks. When the tile is
 * released, it reports the id order of both sections through onOrderChanged. Callers rebuild
 * everything with submitList, and exitEditMode hides the badges again.
 */
package id.my.yasnufa.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class MenuAdapter(
    private val onTileClick: (AppMenu) -> Unit,
    private val onRemoveFavorite: (AppMenu) -> Unit,
    private val onAddFavorite: (AppMenu) -> Unit,
    private val onToggleOthersExpanded: () -> Unit,
    private val onOrderChanged: (favoriteIds: List<String>, othersIds: List<String>) -> Unit,
    private val onRequestDrag: (RecyclerView.ViewHolder) -> Unit,
    private val onEditModeChanged: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TILE = 0
        const val TYPE_HEADER = 1
    }

    /**
     * Replaced wholesale by submitList and mutated in place by moveItem, so the position bounds
     * below must stay consistent with it.
     */
    private var items: MutableList<MenuListItem> = mutableListOf()
    /**
     * Favorites occupy positions 0 until favoritesCount. onMove only allows same-section moves, so
     * this count stays valid while dragging.
     */
    private var favoritesCount = 0
    /**
     * This is -1 when the others section has no visible tiles, either because there are none or
     * because it is collapsed. Otherwise it is the index of the first other tile, right after the
     * header. For example, with 3 favorites and the section expanded, the header sits at 3 and
     * this value is 4.
     */
    private var othersStartIndex = -1
    /**
     * Once a drag starts this stays true until exitEditMode is called. submitList does not reset
     * it.
     */
    private var editMode = false

    /** Semua holder yang sedang terikat ke view — untuk toggle badge saat edit mode. */
    private val boundTileHolders = mutableSetOf<TileViewHolder>()

    /**
     * If others is empty, no header is added, and the list holds only favorites.
     */
    fun submitList(favorites: List<AppMenu>, others: List<AppMenu>, othersExpanded: Boolean) {
        val list = mutableListOf<MenuListItem>()
        favorites.forEach { list.add(MenuListItem.Tile(it, isFavorite = true)) }
        favoritesCount = list.size
        othersStartIndex = -1
        if (others.isNotEmpty()) {
            // The count shows all others even when the section is collapsed and their tiles are
            // not in the list.
            list.add(MenuListItem.Header(label = "Lainnya (${others.size})"))
            if (othersExpanded) {
                othersStartIndex = list.size
                others.forEach { list.add(MenuListItem.Tile(it, isFavorite = false)) }
            }
        }
        items = list
        // notifyDataSetChanged rebinds visible rows, and bind re-adds their holders, so stale
        // entries are dropped here.
        boundTileHolders.clear()
        notifyDataSetChanged()
    }

    /**
     * Set mode edit (badge +/- muncul) dan notify semua tile yang sedang visible.
     * Dipanggil saat drag dimulai.
     */
    private fun setEditMode(active: Boolean) {
        // The guard keeps onEditModeChanged from firing again on every later drag start while edit
        // mode is already on.
        if (editMode == active) return
        editMode = active
        // Only holders currently bound are updated here. Rows bound later read editMode in bind.
        boundTileHolders.forEach { it.setBadgeVisible(active) }
        onEditModeChanged(active)
    }

    /** Keluar dari edit mode. */
    fun exitEditMode() = setEditMode(false)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Keeps setEditMode from touching views that now belong to no row.
        if (holder is TileViewHolder) boundTileHolders.remove(holder)
    }

    override fun getItemViewType(position: Int) = when (items[position]) {
        is MenuListItem.Tile -> TYPE_TILE
        is MenuListItem.Header -> TYPE_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(inflater.inflate(R.layout.item_menu_section_header, parent, false))
        } else {
            TileViewHolder(inflater.inflate(R.layout.item_menu, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is MenuListItem.Header -> (holder as HeaderViewHolder).bind(item)
            is MenuListItem.Tile -> (holder as TileViewHolder).bind(item)
        }
    }

    override fun getItemCount() = items.size

    /**
     * NO_POSITION (-1) and other negative positions yield false.
     */
    fun isFavoriteTileAt(position: Int) = position in 0 until favoritesCount
    /**
     * This is true for every position from othersStartIndex to the end of the list. While the
     * section is hidden it is always false, because othersStartIndex is -1.
     */
    fun isOtherTileAt(position: Int) = othersStartIndex in 0..position && position < items.size

    /**
     * There are no bounds or section checks here. Callers must pass valid positions inside one
     * section, as onMove does, or favoritesCount and othersStartIndex stop describing the list.
     */
    fun moveItem(from: Int, to: Int) {
        val item = items.removeAt(from)
        items.add(to, item)
        notifyItemMoved(from, to)
    }

    /**
     * Reads each section's ids from the stored bounds in their current order. While others are
     * collapsed, othersIds is empty.
     */
    fun commitOrder() {
        val favoriteIds = items.take(favoritesCount)
            .filterIsInstance<MenuListItem.Tile>()
            .map { it.menu.id }
        val othersIds = if (othersStartIndex >= 0) {
            items.drop(othersStartIndex)
                .filterIsInstance<MenuListItem.Tile>()
                .map { it.menu.id }
        } else emptyList()
        onOrderChanged(favoriteIds, othersIds)
    }

    // ── Tile ViewHolder ────────────────────────────────────────────────────────

    inner class TileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardMenu: View = itemView.findViewById(R.id.cardMenu)
        private val iconBadge: FrameLayout = itemView.findViewById(R.id.iconBadge)
        private val iconImage: ImageView = itemView.findViewById(R.id.iconImage)
        private val menuTitle: TextView = itemView.findViewById(R.id.menuTitle)
        private val btnFavoriteAction: FrameLayout = itemView.findViewById(R.id.btnFavoriteAction)
        private val iconFavoriteAction: ImageView = itemView.findViewById(R.id.iconFavoriteAction)

        fun bind(tile: MenuListItem.Tile) {
            val menu = tile.menu
            iconBadge.setBackgroundResource(menu.iconBg)
            iconImage.setImageResource(menu.iconRes)
            menuTitle.text = menu.title

            // Registers this holder so that setEditMode can toggle its badge. Rebinding the same
            // holder is harmless because a set ignores duplicates.
            boundTileHolders.add(this)

            // editMode is read when the click happens, not at bind time, so clicks stop as soon as
            // a drag begins.
            cardMenu.setOnClickListener { if (!editMode) onTileClick(menu) }

            // Badge (+/-) hanya muncul saat edit mode
            btnFavoriteAction.visibility = if (editMode) View.VISIBLE else View.GONE

            // A favorite tile shows a remove badge, and any other tile shows an add badge. Both
            // badges only hand the menu to the caller's callback.
            if (tile.isFavorite) {
                iconFavoriteAction.setImageResource(R.drawable.ic_badge_remove)
                btnFavoriteAction.setOnClickListener { onRemoveFavorite(menu) }
            } else {
                iconFavoriteAction.setImageResource(R.drawable.ic_badge_add)
                btnFavoriteAction.setOnClickListener { onAddFavorite(menu) }
            }

            // Long press meminta drag
            cardMenu.setOnLongClickListener {
                onRequestDrag(this)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }

        fun setBadgeVisible(visible: Boolean) {
            btnFavoriteAction.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    // ── Header ViewHolder ──────────────────────────────────────────────────────

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvLabel: TextView = itemView.findViewById(R.id.tvOthersLabel)
        private val ivChevron: ImageView = itemView.findViewById(R.id.ivOthersChevron)

        fun bind(header: MenuListItem.Header) {
            tvLabel.text = header.label
            itemView.setOnClickListener { onToggleOthersExpanded() }
            // The chevron is flipped while the others tiles are shown and upright while they are
            // collapsed or absent.
            ivChevron.rotation = if (othersStartIndex >= 0) 180f else 0f
        }
    }

    // ── Drag & Swap ────────────────────────────────────────────────────────────

    inner class TouchCallback : ItemTouchHelper.Callback() {

        /**
         * Automatic long-press drag is off, because the tile's own long-click listener starts
         * drags through onRequestDrag instead.
         */
        override fun isLongPressDragEnabled() = false
        override fun isItemViewSwipeEnabled() = false

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Headers can never be dragged.
            if (viewHolder !is TileViewHolder) return makeMovementFlags(0, 0)
            val pos = viewHolder.bindingAdapterPosition
            // Tiles may move in all four directions, which suits a grid layout. A holder without a
            // valid position gets no flags.
            return if (isFavoriteTileAt(pos) || isOtherTileAt(pos))
                makeMovementFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            else makeMovementFlags(0, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
            // For example, with favorites at 0 to 2, the header at 3 and others from 4, dragging 2
            // onto 4 is rejected, and the tile snaps back.
            val sameSection = (isFavoriteTileAt(from) && isFavoriteTileAt(to)) ||
                              (isOtherTileAt(from) && isOtherTileAt(to))
            if (!sameSection) return false
            moveItem(from, to)
            return true
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Entering edit mode here shows the badges on the visible tiles as soon as a drag
            // actually begins.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // Masuk edit mode saat drag mulai
                setEditMode(true)
                // These lifted-look values are undone in clearView.
                viewHolder?.itemView?.alpha = 0.9f
                viewHolder?.itemView?.scaleX = 1.04f
                viewHolder?.itemView?.scaleY = 1.04f
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1f
            viewHolder.itemView.scaleX = 1f
            viewHolder.itemView.scaleY = 1f
            // Runs at the end of every drag, even one that moved nothing, so onOrderChanged can
            // receive an unchanged order.
            commitOrder()
        }

        /**
         * Swiping is disabled above, so this is never expected to do anything.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }
}
