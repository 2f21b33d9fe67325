/*
 * Keeps a slot in which one BaseBrick can be swapped for another. Each insert returns a new slot,
 * which wrapSlot checks is unused and listens to. Through onSlotInserted, slot, slotView and
 * currentBrick then follow the latest insert. replaceBrick inserts right away when the slot is
 * ready. Otherwise it waits through a SlotSubscription on the slot view, detaching any pending one
 * first so only the latest brick gets inserted.
 */
package com.yandex.bricks

import android.view.View
import unnamed.Assertions
import unnamed.BaseBrick
import unnamed.SlotSubscription

/**
 * Обертка над слотом, позволяющая заменять вставленный в него [BaseBrick].
 */
internal class BrickSlotWrapper(initialSlot: BrickSlot) {

    private var slot: BrickSlot = initialSlot
    /**
     * A slot that is itself a view is used directly; any other slot supplies its view.
     */
    var slotView: View = if (initialSlot is BrickSlotView) initialSlot else initialSlot.view
        private set

    private var slotSubscription: SlotSubscription? = null

    private var currentBrick: BaseBrick? = null

    init {
        wrapSlot(initialSlot)
    }

    /**
     * Проверяет, что [slot] еще не использован, и подписывается на вставку [BaseBrick] в него.
     */
    private fun wrapSlot(slot: BrickSlot) {
        val isUsed = slot.isUsed
        if (!Assertions.isDisabled() && isUsed) {
            Assertions.fail("Trying to wrap already used slot: $slot")
        }

        slot.setOnInsertListener { brick, view, insertedSlot ->
            onSlotInserted(brick, view, insertedSlot)
        }
    }

    /**
     * Обработчик, при успешном проталкивании [BaseBrick] в [slot].
     */
    private fun onSlotInserted(brick: BaseBrick, view: View, slot: InsertedSlot) {
        currentBrick = brick
        this.slot = slot
        slotView = view
    }

    /**
     * Заменяет текущий [BaseBrick], если он не равен [brick].
     */
    fun replaceBrick(brick: BaseBrick) {
        // Identity check: asking for the brick already shown does nothing.
        if (brick === currentBrick) return

        slotSubscription?.let {
            it.detachView()
            slotSubscription = null
        }

        if (isSlotReady(slot)) {
            insertBrick(slot, brick)
        } else {
            bindSlotView(slot, brick)
        }
    }

    private fun bindSlotView(slot: BrickSlot, brick: BaseBrick) {
        // The cast holds because isSlotReady returns false only for a BrickSlotView; once the
        // callback inserts, the subscription is cleared.
        slotSubscription = SlotSubscription(slot as BrickSlotView) { s ->
            insertBrick(s, brick)
            slotSubscription = null
        }
    }

    private fun insertBrick(brickSlot: BrickSlot, brick: BaseBrick) {
        val slot = brickSlot.insert(brick)
        wrapSlot(slot)
    }

    /**
     * Ready when the slot is not a view, or when its view is already attached to a parent.
     */
    private fun isSlotReady(slot: BrickSlot) = slot !is BrickSlotView || slot.parent != null
}
