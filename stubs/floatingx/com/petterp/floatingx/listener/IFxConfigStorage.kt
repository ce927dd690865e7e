// Stand-in for FloatingX's IFxConfigStorage (com.petterp.floatingx): keeps a floating view's position.
package com.petterp.floatingx.listener

/** x and y are the view's left and top, in pixels, inside the activity's content view. */
interface IFxConfigStorage {
    fun getX(): Float
    fun getY(): Float
    fun hasConfig(): Boolean
    fun update(x: Float, y: Float)
    fun clear()
}
