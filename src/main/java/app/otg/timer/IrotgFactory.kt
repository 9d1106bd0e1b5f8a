/*
 * Supplies a new IROTG built with a null argument each time it is invoked.
 */
package app.otg.timer

import com.lorbevik.ir.IROTG

object IrotgFactory: () -> IROTG  {
    override fun invoke() = IROTG(null)
}
