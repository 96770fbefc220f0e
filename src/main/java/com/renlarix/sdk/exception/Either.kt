package com.renlarix.sdk.exception

/**
 * A value that is either an error (left, L) or a success (right, R).
 */
sealed class Either<out L, out R>
