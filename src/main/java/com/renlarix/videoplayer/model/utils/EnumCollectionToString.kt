package com.renlarix.videoplayer.model.utils

/**
 * Joins the entries' toString() with commas, in iteration order; an empty collection gives "".
 */
fun Collection<Enum<*>>.enumCollectionToString(): String = joinToString(separator = ",")
