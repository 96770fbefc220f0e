package com.renlarix.sdk.exception

/**
 * The success side of an Either.
 */
class SuccessResult<out R>(val value: R) : Either<Nothing, R>()
