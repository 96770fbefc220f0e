/*
 * Gives the fixed string "-1" for each VastError, independent of its contents.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object MacroValue9 : (VastError) -> String {
  override fun invoke(vastError: VastError) = "-1"
}
