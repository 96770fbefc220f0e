/*
 * Returns the constant "-1" for every VastError; the argument is never read.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object MacroValue7 : (VastError) -> String {
  override fun invoke(vastError: VastError) = "-1"
}
