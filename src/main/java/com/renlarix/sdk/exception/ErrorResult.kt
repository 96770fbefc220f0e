package com.renlarix.sdk.exception

/**
 * The error side of an Either.
 */
class ErrorResult<out L>(val value: L) : Either<L, Nothing>()
