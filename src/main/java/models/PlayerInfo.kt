/*
 * Holds a player's name, points as display text and optional image.
 */
package models

import android.graphics.drawable.Drawable

data class PlayerInfo(val name: String, val points: String, val image: Drawable?)
