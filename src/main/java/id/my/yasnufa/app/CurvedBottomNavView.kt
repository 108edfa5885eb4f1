/*
 * Builds a bottom bar of equal-width items, each an icon over a label with a hidden badge dot, and
 * draws a circular indicator and a larger notch-mask view over it, both positioned only through
 * translation. setItems stores the items, rebuilds the row and clears indicatorReady, so the next
 * onLayout with a known width places the indicator without animation. A tap on an action index
 * goes only to its callback. A tap on a tab goes through setSelected, which fades the old row icon
 * in and the new one out, then slides the indicator and mask with a scale pop. itemIcons,
 * itemLabels and itemBadges are filled in the same order as items, so one index addresses all of
 * them.
 */
package id.my.yasnufa.app

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Outline
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Bottom navigation dengan indikator melayang. Tiap item tampil ikon + label.
 * Item terpilih: ikonnya di baris disembunyikan dan ditampilkan di dalam
 * indikator lingkaran di atas bar, dengan notch di belakangnya. Saat user
 * mengetuk item lain, indikator dan notch bergeser, ikon indikator berganti
 * di tengah animasi; ikon item asal fade-in, ikon item tujuan fade-out.
 */
class CurvedBottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * icon is a drawable resource id, since it is only passed to setImageResource.
     */
    data class NavItem(val icon: Int, val label: String)

    private lateinit var rowContainer: LinearLayout
    private lateinit var notchMask: View
    private lateinit var indicator: FrameLayout
    private lateinit var indicatorIcon: ImageView

    private val barHeightPx = dp(60)
    private val indicatorSizePx = dp(40)
    private val notchMaskSizePx = dp(52)
    private val rowIconSizePx = dp(26)
    private val indicatorIconSizePx = dp(22)

    private var items: List<NavItem> = emptyList()
    private var selectedIndex = 0
    /**
     * Stays false until onLayout first runs with a non-zero width and places the indicator;
     * setItems clears it again.
     */
    private var indicatorReady = false

    // View tiap item disimpan untuk fade ikon dan menampilkan badge.
    private var itemIcons: MutableList<ImageView> = mutableListOf()
    private var itemLabels: MutableList<TextView> = mutableListOf()
    private var itemBadges: MutableList<View> = mutableListOf()

    // Indeks item yang merupakan tombol AKSI (mis. tombol tambah), bukan tab.
    // Tap pada item ini tidak menggeser indikator; hanya callback onActionItemClicked.
    private var actionIndices: Set<Int> = emptySet()

    private var onItemSelected: ((Int) -> Unit)? = null
    private var onActionItemClicked: ((Int) -> Unit)? = null

    /**
     * Children are added in order bar, notch mask, indicator, so each later view draws over the
     * earlier ones.
     */
    init {
        clipChildren = false
        clipToPadding = false

        rowContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            background = ContextCompat.getDrawable(context, R.drawable.bg_bottom_nav_bar)
        }
        addView(
            rowContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, barHeightPx, Gravity.BOTTOM)
        )

        notchMask = View(context).apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_nav_notch_mask)
        }
        // The mask and the indicator have no gravity, so they sit at the top-left corner and take
        // their real position only from translationX/Y in moveIndicatorTo.
        addView(notchMask, LayoutParams(notchMaskSizePx, notchMaskSizePx))

        indicator = FrameLayout(context).apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_icon_circle)
        }
        indicatorIcon = ImageView(context).apply {
            setColorFilter(
                ContextCompat.getColor(context, R.color.nav_icon_active),
                PorterDuff.Mode.SRC_IN
            )
        }
        indicator.addView(indicatorIcon, LayoutParams(indicatorIconSizePx, indicatorIconSizePx, Gravity.CENTER))
        addView(indicator, LayoutParams(indicatorSizePx, indicatorSizePx))

        // The outline covers only the bottom barHeightPx strip with rounded corners, so the
        // elevation shadow follows the bar and not the indicator area above it. If the view is
        // shorter than the bar or has no width yet, the outline is left empty.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val top = view.height - barHeightPx
                if (top < 0 || view.width <= 0) return
                outline.setRoundRect(0, top, view.width, view.height, dp(22).toFloat())
            }
        }
        // With clipping off, the outline is used only to cast the shadow.
        clipToOutline = false
        elevation = dp(6).toFloat()
    }

    /**
     * @param actionIndices indeks item yang merupakan tombol aksi (mis. "Tambah").
     */
    fun setItems(newItems: List<NavItem>, initialSelected: Int = 0, actionIndices: Set<Int> = emptySet()) {
        items = newItems
        selectedIndex = initialSelected
        this.actionIndices = actionIndices
        indicatorReady = false
        buildItemViews()
        // initialSelected must index into newItems, because the item at that index is read here.
        indicatorIcon.setImageResource(items[selectedIndex].icon)
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelected = listener
    }

    /** Callback untuk tap pada item AKSI — indikator tab tidak bergeser. */
    fun setOnActionItemClickListener(listener: (Int) -> Unit) {
        onActionItemClicked = listener
    }

    /**
     * Programmatic selection never calls onItemSelected; only the click handler does that after
     * calling this method.
     */
    fun setSelected(index: Int, animate: Boolean = true) {
        if (index < 0 || index >= items.size || index == selectedIndex) return
        if (index in actionIndices) return
        val previousIndex = selectedIndex
        selectedIndex = index
        // The previous row icon fades back in and the new one fades out, because the indicator
        // circle shows the selected icon instead.
        updateItemAppearance(previousIndex, false)
        updateItemAppearance(index, true)
        moveIndicatorTo(index, animate)
    }

    /** Tampilkan/sembunyikan badge pada item tersebut. */
    fun setBadge(index: Int, show: Boolean) {
        // The bounds are checked against itemBadges, which holds one badge per item built by
        // buildItemViews.
        if (index < 0 || index >= itemBadges.size) return
        itemBadges[index].visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs once per setItems call; later layouts leave the indicator where
        // moveIndicatorTo last put it.
        if (!indicatorReady && items.isNotEmpty() && width > 0) {
            indicatorReady = true
            moveIndicatorTo(selectedIndex, animate = false)
        }
    }

    private fun buildItemViews() {
        // The lists are replaced, not appended to, so their indices keep matching the new items.
        rowContainer.removeAllViews()
        itemIcons = mutableListOf()
        itemLabels = mutableListOf()
        itemBadges = mutableListOf()
        items.forEachIndexed { index, item ->
            val itemContainer = FrameLayout(context).apply {
                isClickable = true
                isFocusable = true
                // Latar sentuh item.
                setBackgroundResource(R.drawable.bg_nav_item_touch)
                // actionIndices is read at tap time, and a tap on the already selected tab does
                // nothing.
                setOnClickListener {
                    // Tombol aksi: tap tidak menggeser tab/indikator.
                    if (index in actionIndices) {
                        onActionItemClicked?.invoke(index)
                        return@setOnClickListener
                    }
                    if (selectedIndex != index) {
                        setSelected(index)
                        onItemSelected?.invoke(index)
                    }
                }
            }
            val column = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }
            val icon = ImageView(context).apply {
                setImageResource(item.icon)
                setColorFilter(
                    ContextCompat.getColor(context, R.color.nav_icon_inactive),
                    PorterDuff.Mode.SRC_IN
                )
                // The row icon of the initially selected item starts invisible because the
                // indicator shows it.
                alpha = if (index == selectedIndex) 0f else 1f
            }
            column.addView(icon, LinearLayout.LayoutParams(rowIconSizePx, rowIconSizePx))

            val label = TextView(context).apply {
                text = item.label
                textSize = 10.5f
                setTextColor(ContextCompat.getColor(context, R.color.nav_icon_inactive))
                gravity = Gravity.CENTER
                setPadding(0, dp(3), 0, 0)
                alpha = 1f
            }
            column.addView(label)
            itemContainer.addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

            // Badge di atas ikon; tersembunyi secara default.
            val badge = View(context).apply {
                background = ContextCompat.getDrawable(context, R.drawable.bg_badge_dot)
                visibility = View.GONE
            }
            // CENTER_HORIZONTAL centers the dot, and the start margin of 10dp then moves it toward
            // the start-end side of the icon (right of center in left-to-right layouts).
            itemContainer.addView(
                badge,
                LayoutParams(dp(9), dp(9), Gravity.CENTER_HORIZONTAL or Gravity.TOP)
                    .apply { topMargin = dp(4); marginStart = dp(10) }
            )

            itemIcons.add(icon)
            itemLabels.add(label)
            itemBadges.add(badge)

            // Zero width with weight 1 gives every item an equal share of the bar, which is the
            // same slotWidth that moveIndicatorTo computes.
            rowContainer.addView(itemContainer, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    private fun updateItemAppearance(index: Int, active: Boolean) {
        if (index < 0 || index >= itemIcons.size) return
        itemIcons[index].animate()
            .alpha(if (active) 0f else 1f)
            .setDuration(150L)
            .start()
    }

    private fun moveIndicatorTo(index: Int, animate: Boolean) {
        // Before the first layout this returns without effect; onLayout calls it again once the
        // width is known.
        if (items.isEmpty() || width <= 0) return
        val slotWidth = width.toFloat() / items.size
        // Example: width 1080, 5 items, index 2 gives slotWidth 216 and centerX 540. At density 3
        // the indicator is 120px, so X is 480, and the mask is 156px, so its X is 462.
        val centerX = slotWidth * index + slotWidth / 2f
        val targetIndicatorX = centerX - indicatorSizePx / 2f
        val targetMaskX = centerX - notchMaskSizePx / 2f

        // Indikator naik 13dp di atas tepi atas bar (tidak kurang dari 0).
        val topOffsetPx = dp(13)
        // Example at density 3: height 240, bar 180, offset 39 gives Y 21; notchOffset is (156 −
        // 120) / 2 = 18, so the mask Y is 3.
        val rawIndicatorY = (height - barHeightPx) - topOffsetPx
        val targetIndicatorY = rawIndicatorY.coerceAtLeast(0).toFloat()
        // Notch lebih besar dari indikator; geser ke atas agar tetap terpusat.
        val notchOffset = (notchMaskSizePx - indicatorSizePx) / 2f
        val targetMaskY = targetIndicatorY - notchOffset

        if (!animate) {
            indicator.translationX = targetIndicatorX
            indicator.translationY = targetIndicatorY
            notchMask.translationX = targetMaskX
            notchMask.translationY = targetMaskY
            // If there is no animation, the selected row icon is hidden and the indicator takes its
            // icon directly, because neither updateItemAppearance nor the animation runs on this path.
            itemIcons.getOrNull(index)?.alpha = 0f
            indicatorIcon.setImageResource(items[index].icon)
            return
        }
        // Posisi Y langsung diset; hanya X yang dianimasikan.
        indicator.translationY = targetIndicatorY
        notchMask.translationY = targetMaskY

        // The start points are the current translations, so a new tap during a slide continues
        // from wherever the indicator is at that moment.
        val fromIndicatorX = indicator.translationX
        val fromMaskX = notchMask.translationX
        var iconSwapped = false
        // Efek "pop": indikator mulai dari skala 0.88.
        val basePop = 0.88f
        indicator.scaleX = basePop
        indicator.scaleY = basePop

        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 320L
            // The overshoot interpolator pushes value slightly past 1 near the end, so the
            // indicator passes the target and then settles back.
            interpolator = OvershootInterpolator(0.65f)
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                indicator.translationX = fromIndicatorX + (targetIndicatorX - fromIndicatorX) * value
                notchMask.translationX = fromMaskX + (targetMaskX - fromMaskX) * value
                // Skala membesar ke 1 sejalan dengan gerakan.
                val progress = animator.animatedFraction
                // An ease-out curve from 0.88 to 1: progress 0 gives 0.88, 0.5 gives 0.88 + 0.12 ×
                // 0.75 = 0.97, and 1 gives 1.0.
                val pop = basePop + 0.12f * (1f - (1f - progress) * (1f - progress))
                indicator.scaleX = pop
                indicator.scaleY = pop
                // Tukar ikon di tengah animasi; ikon lama keluar, ikon baru masuk.
                if (!iconSwapped && progress >= 0.5f) {
                    iconSwapped = true
                    indicatorIcon.setImageResource(items[index].icon)
                }
            }
            start()
        }
    }

    /**
     * The result is truncated toward zero; for example, 13dp at density 2.75 is 35.75, which
     * becomes 35px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
