/*
 * Maps any VastError to the fixed string "-1", ignoring its fields entirely.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object MacroValue6 : (VastError) -> String {
  override fun invoke(vastError: VastError) = "-1"
}
