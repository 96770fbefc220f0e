/*
 * Yields the constant "0" for any VastError, without inspecting the error passed in.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object MacroValue8 : (VastError) -> String {
  override fun invoke(vastError: VastError) = "0"
}
