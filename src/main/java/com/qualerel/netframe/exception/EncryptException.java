package com.qualerel.netframe.exception;

import com.qualerel.net.exception.HttpException;

/**
 * A request body could not be encrypted.
 */
public class EncryptException extends HttpException {

    public EncryptException(int errCode) {
        super(errCode);
    }
}
