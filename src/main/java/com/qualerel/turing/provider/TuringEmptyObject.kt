package com.qualerel.turing.provider

import androidx.annotation.Keep

/**
 * Response body of the risk upload, which carries no data.
 */
@Keep
class TuringEmptyObject
