/*
 * Runs a hidden easter egg: long-pressing an avatar three times opens a full-screen translucent
 * dialog with the avatar cropped to a heart over a falling rain of emojis. showPromo sizes an
 * emoji grid from the window, builds the heart bitmap and a one-pixel-per-cell mask of it, starts
 * a background colour animation and loads the emojis. Once every emoji has loaded, initGrid starts
 * two loops on the shared handler, which reschedule themselves: advance (every 80 ms) moves rows
 * down and starts new streaks, and updateGrid (every 300 ms) swaps emojis. Both loops and
 * EmojiGridView.onDraw read and write the packed cells array. Dismissing the dialog calls
 * HandlerUtils.clear on that same handler.
 */
package unnamed

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.yandex.messaging.internal.view.input.emojipanel.EmojiLoader
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers

class EmojiRainPromo(
    private val activity: Activity,
    private val clock: Clock,
    private val emojiLoader: EmojiLoader,
    private val imageManager: ImageManager,
    private val personalInfoUseCase: PersonalInfoUseCase,
    private val messengerEnvironment: MessagingEnvironment
) {
    /**
     * Counts long presses toward the trigger. It resets to 0 on the third press, or from a reset
     * that runs 5 s after the latest press.
     */
    private var tapCount = 0
    private var backgroundBitmap: Bitmap? = null
    /**
     * Set in showPromo to one 25th of the shorter window side. For a 1080x1920 window, cellSize is
     * 43, rows is 1920/43 = 44 and columns is 1080/43 = 25.
     */
    private var cellSize = 0
    private var rows = 0
    private var columns = 0
    /**
     * Only ever set to 0 in this code, so onDraw's outer translate moves nothing.
     */
    private var gridOffsetY = 0
    private var gridOffsetX = 0
    /**
     * The heart's side length, equal to the shorter window side.
     */
    private var circleSize = 0
    /**
     * Centres the heart square. For 1080x1920, offsetX is 0 and offsetY is (1920 - 1080) / 2 =
     * 420.
     */
    private var offsetY = 0
    private var offsetX = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private var imageView: ImageView? = null
    private var layout: View? = null
    /**
     * The heart bitmap shrunk to columns x rows, so each pixel covers one grid cell. hasPixel
     * tests it as a mask.
     */
    private var scaledBitmap: Bitmap? = null
    private var dialog: Dialog? = null
    private var gridView: EmojiGridView? = null
    /**
     * The budget for starting new streaks in each advance tick. Long-pressing the heart toggles it
     * between defaultScale and zoomScale.
     */
    private var scale: Float = defaultScale
    /**
     * Shared by the tap-count reset, postDismiss and both grid loops, so clearing it affects all
     * of them.
     */
    private val handler = Handler()
    /**
     * One slot per EMOJIS entry, filled asynchronously by loadEmojis. Slots stay null until their
     * callback arrives.
     */
    private val loadedEmojis = arrayOfNulls<EmojiLoader.LoadedEmoji>(EMOJIS.size)
    // Each cell keeps a streak counter in the low byte and an emoji index in the second byte.
    private var cells = IntArray(0)
    /**
     * Seeded from the clock, so each run of the rain differs.
     */
    private val random = Random(clock.currentMillis())

    /**
     * Reads bits 8 to 15 of a row-major cell and returns 0 outside the grid. With 25 columns,
     * (x=3, y=2) reads cells[53].
     */
    private fun getSecondaryIndex(x: Int, y: Int): Int {
        return if (y >= rows || y < 0 || x >= columns || x < 0) 0
        else (cells[columns * y + x] and 0xff00) shr 8
    }

    /**
     * Returns the streak counter in the low byte. Out-of-range coordinates read as 0, which is why
     * advance can safely look at row 1 even when only one row exists.
     */
    private fun getPrimaryIndex(x: Int, y: Int): Int {
        return if (y >= rows || y < 0 || x >= columns || x < 0) 0
        else cells[y * columns + x] and 0xff
    }

    /**
     * A cell counts as inside the heart when its mask pixel is non-zero. The pixels outside the
     * drawn path stay fully transparent, so they read as 0.
     */
    private fun hasPixel(x: Int, y: Int): Boolean {
        val scaledBitmap = this.scaledBitmap ?: return false
        return x in 0..<scaledBitmap.width &&
                y in 0..<scaledBitmap.height &&
                scaledBitmap.getPixel(x, y) != 0
    }

    /**
     * Checks a 5x5 block of mask pixels, so cells up to two cells away from the heart also count
     * as near it.
     */
    private fun hasNearbyPixel(x: Int, y: Int): Boolean {
        return (x - 2..x + 2).any { nearX -> (y - 2..y + 2).any { nearY -> hasPixel(nearX, nearY) } }
    }

    /**
     * Starts an asynchronous load of uri and keeps the result as backgroundBitmap, which showPromo
     * prefers. A failed load leaves the previous bitmap in place.
     */
    fun loadAvatar(view: View?, id: String?, uri: String?) {
        uri?.let {
            imageManager.load(it).setListener(object : ImageRequestListener {
                override fun onLoadSuccess(cachedBitmap: CachedBitmap) {
                    backgroundBitmap = cachedBitmap.bitmap
                }

                override fun onLoadFailed() {}
            })
        }
        // The if has no else, so let yields Unit rather than null and the elvis branch runs only
        // when id is null. The trigger is attached when id is null or id is in knownIds.
        id?.let {
            if (it in knownIds) setupLongClick(view, false)
        } ?: setupLongClick(view, false)
    }

    /**
     * Arms the three-long-press trigger on view. When hint is true, it also bounces the view once
     * after 2 s.
     */
    private fun setupLongClick(view: View?, hint: Boolean) {
        // Called before the null check, so any pending tap-count reset is dropped even when there
        // is no view to arm.
        HandlerUtils.clear(handler)
        if (view == null) return
        if (hint) {
            view.postDelayed({ AnimationUtils.bounce(view).start() }, 2000)
        }
        // Returns true so each long press is consumed. Clearing the handler and posting a new
        // reset restarts the 5 s window with every press.
        view.setOnLongClickListener {
            tapCount++
            HandlerUtils.clear(handler)
            // On the third press, the view scales up for 600 ms and PromoAnimatorListener opens
            // the promo when that animation ends.
            if (tapCount >= 3) {
                tapCount = 0
                val scaleAnimator = AnimationUtils.scaleUp(it, 600L)
                scaleAnimator.addListener(PromoAnimatorListener(it))
                scaleAnimator.start()
            } else {
                handler.postDelayed({ tapCount = 0 }, 5000L)
                AnimationUtils.fadeIn(it, 600L).start()
            }
            true
        }
    }

    /**
     * Does nothing unless ChatLinkFlags allows it. Otherwise it waits on the main dispatcher for
     * personal info and passes its alias to loadAvatar as the image uri, with a null id, so the
     * trigger is armed.
     */
    fun initTeamProfile(avatarView: ImageView) {
        if (!ChatLinkFlags.isEnabled(messengerEnvironment)) return
        // The lambda returns true for the first result it sees.
        CoroutineLauncher.launch(Dispatchers.Main) {
            PersonalInfoFlows.toFlow(personalInfoUseCase).awaitFirst { result ->
                loadAvatar(avatarView, null, result.alias)
                true
            }
        }
    }

    /**
     * Can run only after showPromo has set rows and columns. Because advance and updateGrid each
     * repost themselves, this single call starts both loops for as long as the handler keeps them.
     */
    private fun initGrid() {
        cells = IntArray(rows * columns)
        advance()
        updateGrid()
    }

    /**
     * Requests every emoji at cellSize. The grid starts only when the number of callbacks equals
     * the number of slots, so if any callback never arrives, the rain never begins.
     */
    private fun loadEmojis() {
        var loadedCount = 0
        EMOJIS.forEachIndexed { index, emoji ->
            emojiLoader.loadEmoji({ loadedEmoji ->
                loadedEmojis[index] = loadedEmoji
                loadedCount++
                if (loadedCount == loadedEmojis.size) {
                    initGrid()
                }
            }, emoji, cellSize)
        }
    }

    /**
     * Clears bits 8 to 15 and ORs in the new emoji index. For example, cell 0x0305 with index 7
     * becomes 0x0705. Every caller passes an index below EMOJIS.size, which fits in the byte.
     */
    private fun setSecondaryIndex(x: Int, y: Int, index: Int) {
        if (y >= rows || y < 0 || x >= columns || x < 0) return
        val cellIndex = y * columns + x
        val currentValue = cells[cellIndex]
        val clearedValue = currentValue and 0xFF00.inv()
        val newValue = clearedValue or (index shl 8)
        cells[cellIndex] = newValue
    }

    /**
     * Overwrites only the low byte. The index is not masked, so values must stay below 256.
     * advance keeps streak counters below 40.
     */
    private fun setPrimaryIndex(x: Int, y: Int, index: Int) {
        if (y >= rows || y < 0 || x >= columns || x < 0) return
        val cellIndex = y * columns + x
        val currentValue = cells[cellIndex]
        val clearedValue = currentValue and 0xFF.inv()
        val newValue = clearedValue or index
        cells[cellIndex] = newValue
    }

    /**
     * Opens the promo dialog. It returns without showing anything if the window has no decor view
     * or no bitmap can be found.
     */
    fun showPromo(view: View) {
        val decorView = activity.window?.decorView ?: return
        // The bitmap comes from the loaded avatar first, then the view's own bitmap drawable, then
        // Flags.fallbackImage.
        val bitmap = backgroundBitmap
            ?: ((view as? ImageView)?.drawable as? BitmapDrawable
                ?: activity.getDrawable(Flags.fallbackImage) as? BitmapDrawable)?.bitmap
            ?: return
        viewWidth = decorView.width
        viewHeight = decorView.height
        // Dividing by 25 gives the shorter side about 25 cells. Integer division can leave a strip
        // under a cell wide uncovered on each axis.
        cellSize = min(viewWidth, viewHeight) / 25
        rows = viewHeight / cellSize
        columns = viewWidth / cellSize
        gridOffsetY = 0
        gridOffsetX = 0
        val heartSize = min(viewWidth, viewHeight)
        circleSize = heartSize
        offsetX = (viewWidth - heartSize) / 2
        offsetY = (viewHeight - heartSize) / 2
        val heartBitmap = createHeartBitmap(bitmap)
        // The last argument false turns off filtering, so each cell takes one sampled pixel rather
        // than a blend of pixels.
        scaledBitmap = Bitmap.createScaledBitmap(heartBitmap, columns, rows, false)
        val gridView = EmojiGridView()
        this.gridView = gridView
        val imageView = ImageView(activity)
        ViewUtils.setTouchable(imageView)
        imageView.scaleType = ImageView.ScaleType.CENTER
        imageView.setImageBitmap(heartBitmap)
        launchWhenVisible(imageView) { postDismiss() }
        ViewUtils.setVisible(imageView, true)
        // Toggles between the two seeding budgets and replays the scale-up on the heart.
        imageView.setOnLongClickListener {
            scale = if (scale > defaultScale) defaultScale else zoomScale
            AnimationUtils.scaleUp(imageView, 600L).start()
            true
        }
        this.imageView = imageView
        val layout = FrameLayout(activity)
        layout.addView(gridView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layout.addView(imageView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.layout = layout
        // Dismissing the dialog clears the shared handler.
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).apply {
            setOnDismissListener { HandlerUtils.clear(handler) }
            setContentView(layout)
            window?.attributes?.windowAnimations = android.R.style.Animation_Translucent
        }
        dialog.show()
        this.dialog = dialog
        startColorAnimation()
        // The colour animation starts at once, while the emoji grid appears only after loadEmojis
        // finishes.
        loadEmojis()
    }

    /**
     * Fades the layout background from transparent black through the eight PromoColors over 20 s.
     * The grid and heart are drawn over that background.
     */
    private fun startColorAnimation() {
        val animator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            0,
            activity.getColor(PromoColors.first),
            activity.getColor(PromoColors.second),
            activity.getColor(PromoColors.third),
            activity.getColor(PromoColors.fourth),
            activity.getColor(PromoColors.fifth),
            activity.getColor(PromoColors.sixth),
            activity.getColor(PromoColors.seventh),
            activity.getColor(PromoColors.eighth)
        )
        animator.setDuration(20000L)
        animator.addUpdateListener { layout?.setBackgroundColor(it.animatedValue as Int) }
        animator.start()
    }

    /**
     * Runs on the handler rather than inline, so onDraw can request a dismissal without dismissing
     * during its own draw pass. It does nothing if no dialog has been shown.
     */
    private fun postDismiss() = handler.post {
        val dialog = dialog ?: return@post
        HandlerUtils.clear(handler)
        layout?.let { ViewUtils.setHidden(it, true) }
        dialog.dismiss()
    }

    /**
     * Every 300 ms, each cell with a streak counter above 1 has a coin-flip chance of taking a new
     * random emoji, so streaks flicker while their leading cell keeps its emoji.
     */
    private fun updateGrid() {
        for (y in 0..<rows) {
            for (x in 0..<columns) {
                // Only counters above 1 are changed, so the leading cell of a streak, which has
                // counter 1, keeps its emoji.
                if (getPrimaryIndex(x, y) > 1) {
                    getPrimaryIndex(x, y)
                    if (random.nextBoolean()) {
                        setSecondaryIndex(x, y, random.nextInt(EMOJIS.size))
                    }
                }
            }
        }
        gridView?.invalidate()
        // Reschedules itself, so calling it once keeps the loop running.
        handler.postDelayed({ updateGrid() }, 300L)
    }

    /**
     * Moves the grid down one row every 80 ms, then fills row 0. The bottom row falls off the
     * grid.
     */
    private fun advance() {
        // A local copy, so each tick starts from the full budget.
        var currentScale = scale
        // Goes from the bottom up so each row copies the row above before that row is overwritten.
        // Going top-down would copy row 0 down the whole column.
        for (y in rows - 1 downTo 1) {
            for (x in 0..<columns) {
                setPrimaryIndex(x, y, getPrimaryIndex(x, y - 1))
                setSecondaryIndex(x, y, getSecondaryIndex(x, y - 1))
            }
        }
        // Row 0 gets a fresh random emoji with counter 0. If the cell below is empty, a new streak
        // may start with counter 1. Otherwise the counter below plus 1 continues the streak, so
        // counters grow toward the top and the leading cell holds 1.
        for (x in 0..<columns) {
            setPrimaryIndex(x, 0, 0)
            setSecondaryIndex(x, 0, random.nextInt(EMOJIS.size))
            val primaryIndex = getPrimaryIndex(x, 1)
            if (primaryIndex == 0) {
                // The chance is 100*budget out of columns*100, and each start uses up 1. With 25
                // columns and a budget of 0.7, a column starts a streak with 70/2500 = 2.8%, and
                // the budget then goes negative, allowing at most one start per tick. With 10, the
                // first try is 1000/2500 = 40%, and up to 10 can start.
                if (random.nextInt(columns * 100) < 100.0f * currentScale) {
                    currentScale -= 1.0f
                    setPrimaryIndex(x, 0, 1)
                }
            } else if (primaryIndex < random.nextInt(20, 40)) {
                setPrimaryIndex(x, 0, primaryIndex + 1)
            }
        }
        gridView?.invalidate()
        handler.postDelayed({ advance() }, 80L)
    }

    // Crops the bitmap into a heart shape centred on the screen.
    fun createHeartBitmap(bitmap: Bitmap): Bitmap {
        // Scales the source so its width matches circleSize, then zooms it by a further 1.2.
        val matrix = Matrix()
        val scale = circleSize.toFloat() / bitmap.width
        matrix.preScale(scale, scale, bitmap.width / 2f, bitmap.height / 2f)
        matrix.preScale(1.2f, 1.2f, circleSize / 2f, 0f.toFloat())
        val resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // A full-window ARGB_8888 canvas. Everything outside the heart path stays transparent,
        // which is what hasPixel relies on.
        val resultBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val path = Path()
        // CLAMP repeats the edge pixels wherever the heart extends past the resized image.
        val shader = BitmapShader(resizedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint().apply {
            isAntiAlias = true
            this.shader = shader
        }
        val heartSize = circleSize.toFloat()
        // Traces the heart in a square of side h from the top notch, down the left lobe to the
        // bottom tip at (h/2, h), and back up the right lobe. For h = 1080, the notch is at (540,
        // 216) and the sides reach x of about 38.6 and 1041.4 at y = 432.
        path.moveTo(heartSize / 2, heartSize / 5)
        path.cubicTo(5 * heartSize / 14, 0f.toFloat(), 0f.toFloat(), heartSize / 15, heartSize / 28, 2 * heartSize / 5)
        path.cubicTo(heartSize / 14, 2 * heartSize / 3, 3 * heartSize / 7, 5 * heartSize / 6, heartSize / 2, heartSize)
        path.cubicTo(4 * heartSize / 7, 5 * heartSize / 6, 13 * heartSize / 14, 2 * heartSize / 3, 27 * heartSize / 28, 2 * heartSize / 5)
        path.cubicTo(heartSize, heartSize / 15, 9 * heartSize / 14, 0f.toFloat(), heartSize / 2, heartSize / 5)
        val canvas = Canvas(resultBitmap)
        // Moves the heart square by the centring offsets so it sits in the middle of the
        // full-window bitmap.
        canvas.translate(offsetX.toFloat(), offsetY.toFloat())
        canvas.drawPath(path, paint)
        return resultBitmap
    }

    /**
     * Draws the cell grid row by row using the current cells. Each non-empty cell shows its emoji
     * scaled by its counter, or enlarged when it is near the heart.
     */
    private inner class EmojiGridView : View(activity) {
        override fun onDraw(canvas: Canvas) {
            // Cells stay empty until all emojis load and initGrid runs, so nothing is drawn before
            // then.
            if (cells.size == 0) return
            // If the grid was sized for one orientation and the view now has the other, the promo
            // closes instead of drawing a mismatched grid.
            if (columns > rows) {
                if (width < height) postDismiss()
            } else if (height < width) postDismiss()
            canvas.save()
            canvas.translate(gridOffsetX.toFloat(), gridOffsetY.toFloat())
            for (y in 0..<rows) {
                canvas.save()
                canvas.translate(0f, y * cellSize.toFloat())
                for (x in 0..<columns) {
                    val primaryIndex = getPrimaryIndex(x, y)
                    if (primaryIndex > 0) {
                        val hasNearby = hasNearbyPixel(x, y)
                        val index = getSecondaryIndex(x, y)
                        // Near the heart, only the first seven EMOJIS entries are used.
                        val emojiIndex = if (hasNearby) index % 7 else index
                        val loadedEmoji = loadedEmojis[emojiIndex]
                        if (loadedEmoji != null) {
                            canvas.save()
                            canvas.translate(x * cellSize.toFloat(), 0f)
                            // Cells near the heart grow to 1.2x. Otherwise the emoji shrinks as
                            // the counter rises: counter 1 draws at full size, 2 to 3 at 0.7, 4 to
                            // 20 at 0.5, and above 20 at 0.3. The leading cell is therefore the
                            // largest and the streak thins toward its top.
                            if (hasNearby) canvas.scale(1.2f, 1.2f, cellSize / 2f, cellSize / 2f)
                            else if (primaryIndex > 20) canvas.scale(0.3f, 0.3f, cellSize / 2f, cellSize / 2f)
                            else if (primaryIndex > 3) canvas.scale(0.5f, 0.5f, cellSize / 2f, cellSize / 2f)
                            else if (primaryIndex > 1) canvas.scale(0.7f, 0.7f, cellSize / 2f, cellSize / 2f)
                            // Using the negative ascent as the baseline puts the top of the glyph
                            // at the top of the cell.
                            val baseline = -loadedEmoji.fontMetrics.ascent + paddingTop
                            loadedEmoji.span.draw(canvas, null, 0, 0, 0f, 0, baseline, 0, loadedEmoji.paint)
                            canvas.restore()
                        }
                    }
                }
                canvas.restore()
            }
            canvas.restore()
        }
    }

    /**
     * Opens the promo for the pressed view when the trigger's scale-up ends.
     */
    private inner class PromoAnimatorListener(private val view: View) : Animator.AnimatorListener {
        /**
         * Android also calls onAnimationEnd after a cancel, so a cancelled scale-up still opens
         * the promo.
         */
        override fun onAnimationEnd(animation: Animator) {
            this@EmojiRainPromo.showPromo(view)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    companion object {
        /**
         * Both values are mutable and read at toggle time, so changing them affects the next long
         * press on the heart.
         */
        var defaultScale = 0.7f
        var zoomScale = 10f

        /**
         * The ids for which loadAvatar arms the long-press trigger.
         */
        val knownIds = setOf(
            "cfbe6a7c-4043-4b7a-9503-b7b20d0da63c",
            "a3fcf060-6051-4c64-b63e-d498e1f691bb",
            "84a9faf5-c2d1-4db4-bfeb-145d846944f6",
            "7db58d66-e3bd-4a58-813d-12cbc1d80735",
            "7514ca46-31b8-44f2-8b45-e92062274fa9",
            "68a83f9a-51fe-4f7e-a6f6-a2a828d40acf",
            "f57fe50e-4e70-4b15-99bb-afea90fb7ac0",
            "b2795a08-8842-9f05-5c85-1620255ec895",
            "cd071f04-83b1-9ef0-5637-7f053fc41ae1",
            "9b394d9a-4abe-4073-a812-98ff4cce1480",
            "c314f703-784c-9981-4857-3103c5425987",
            "f9900b00-418c-9477-6e24-f7204dcc32c2",
            "3a770900-d4bd-971c-6ddd-cc6f359ff092",
            "fc529c1b-57c9-47b6-ba84-c5fab9048d27",
            "d00a3605-254d-92d6-59ac-74fa9f53af13",
            "755d942a-0c9c-4ec5-b6d3-d8a5e8fc3d78",
            "d274a3ea-7f1a-41a5-b781-307038bf8931",
            "5a39f703-020d-9ef6-7d92-aab6476707e9",
            "b5fa3059-e90d-4bec-a4e4-4fd2bb11af30",
            "c3c3f305-333c-9a5f-539e-67f0bd760e33",
            "599b3506-8353-97af-7341-6d95755d0091",
            "08c38208-b1ec-4d69-8b72-29724d3bec08",
            "566de284-3e52-482a-b019-43d47838cf46",
            "bdd0372c-ffee-43e6-b2e1-5b2468e0224f",
            "46c71e07-d003-9ca1-59b2-90881596b1a9",
            "256d1601-389b-9e3d-7a59-1ccc87605f97",
            "bc09d008-7a75-996b-7045-dfe5e5340c30",
            "b231a200-20eb-92f8-4c75-113b4dbc886c",
            "c093bc37-a1de-42fd-962f-b050b0ce0ef5",
            "7b3e2ee7-e659-483c-bcc5-930494e48416",
        )
        /**
         * Candidates for each cell's emoji, indexed by the secondary byte. Only the first seven
         * are used near the heart.
         */
        val EMOJIS = arrayOf(
            "❤", "\uD83E\uDD70", "\uD83D\uDC95", "\uD83E\uDDE1", "\uD83D\uDE0D", "\uD83D\uDE3B",
            "\uD83D\uDC98", "\uD83D\uDE00", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE01",
            "\uD83D\uDE06", "\uD83D\uDE05", "\uD83D\uDE02", "\uD83E\uDD23", "☺", "\uD83D\uDE0A",
            "\uD83D\uDE07", "\uD83D\uDE42", "\uD83D\uDE43", "\uD83D\uDE09", "\uD83D\uDE0C",
            "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE17", "\uD83D\uDE19", "\uD83D\uDE1A",
            "\uD83D\uDE0B", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE1B", "\uD83E\uDD11",
            "\uD83E\uDD17", "\uD83E\uDD13", "\uD83D\uDE0E", "\uD83E\uDD21", "\uD83E\uDD20",
            "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE1E", "\uD83D\uDE14"
        )
    }
}
