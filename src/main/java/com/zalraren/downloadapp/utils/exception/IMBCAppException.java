/*
 * Exception that carries an error code and a message array chosen from an INetConstant error type.
 * The int constructor and throwNetErr both go through getErrMsg, which maps the type to a code and
 * usually three strings; unknown types get two. The array can also be given directly or replaced
 * with setMsg, and cleanup empties it.
 */
package com.zalraren.downloadapp.utils.exception;

public class IMBCAppException extends Exception {
    private int errCode_ = 0;
    private String[] errMsg_ = null;

    private String[] getErrMsg(int type) {
        // Once errCode_ is 3 (CONNECT_TIME_OUT, which shares its value with
        // CERTIFY_NAME_CONNECTOR), later calls keep the current messages instead of remapping.
        // Otherwise both fields are overwritten and the field itself is returned.
        if (errCode_ == 3)
            return errMsg_;

        switch (type) {
            case INetConstant.LOGIN_CHK:
                errCode_ = INetConstant.LOGIN_CHK;
                errMsg_ = new String[3];
                errMsg_[0] = "NO LOGIN";
                errMsg_[1] = "로그인이 되어있지 않습니다.";
                errMsg_[2] = "로그인 후 이용하여 주십시오.";
                break;

            case INetConstant.CONNECT_ERR:
                errCode_ = INetConstant.CONNECT_ERR;
                errMsg_ = new String[3];
                errMsg_[0] = "통신 실패";
                errMsg_[1] = "통신에 실패하였습니다.";
                errMsg_[2] = "잠시 후 다시 이용하여 주십시오.";
                break;

            case INetConstant.CONNECT_TIME_OUT:
                errCode_ = INetConstant.CONNECT_TIME_OUT;
                errMsg_ = new String[3];
                errMsg_[0] = "TIME OUT";
                errMsg_[1] = "통신에 실패하였습니다.";
                errMsg_[2] = "잠시 후 다시 이용하여 주십시오.";
                break;

            case INetConstant.XML_PARSE_ERROR:
                errCode_ = INetConstant.XML_PARSE_ERROR;
                errMsg_ = new String[3];
                errMsg_[0] = "XML PARSE ERROR";
                errMsg_[1] = "정상적인 데이터 형식이 아닙니다.";
                errMsg_[2] = "잠시 후 다시 이용하여 주십시오.";
                break;

            case INetConstant.JSON_PARSE_ERROR:
                errCode_ = INetConstant.JSON_PARSE_ERROR;
                errMsg_ = new String[3];
                errMsg_[0] = "JSON PARSE ERROR";
                errMsg_[1] = "정상적인 데이터 형식이 아닙니다.";
                errMsg_[2] = "잠시 후 다시 이용하여 주십시오.";
                break;

            // These five file and I/O types all collapse to FILE_ERROR. For example, WRITE_ERR
            // (24) leaves getErrCode returning 22.
            case INetConstant.FILE_NOT_FOUND_ERROR:
            case INetConstant.FILE_ERROR:
            case INetConstant.IO_ERROR:
            case INetConstant.WRITE_ERR:
            case INetConstant.GET_FILE_DATA_ERROR:
                errCode_ = INetConstant.FILE_ERROR;
                errMsg_ = new String[3];
                errMsg_[0] = "FILE ERROR";
                errMsg_[1] = "데이터File을 찾을 수가 업습니다.";
                errMsg_[2] = "잠시 후 다시 이용하여 주십시오.";
                break;
            // JSON_NOT_EXIST keeps its own code but gets three empty strings as messages.
            case INetConstant.JSON_NOT_EXIST:
                errCode_ = INetConstant.JSON_NOT_EXIST;
                errMsg_ = new String[3];
                errMsg_[0] = "";
                errMsg_[1] = "";
                errMsg_[2] = "";
                break;
            // Any unmatched type, including NONE_ERR itself, yields code 0 and a two-element
            // array, so index 2 does not exist in this case.
            default:
                errCode_ = INetConstant.NONE_ERR;
                errMsg_ = new String[2];
                errMsg_[0] = "통신 실패";
                errMsg_[1] = "알 수 없는 에러입니다.";
                break;
        }
        return errMsg_;
    }

    public int getErrCode() {
        return errCode_;
    }

    public String[] getMsg() {
        return errMsg_;
    }

    public void setMsg(String[] m) {
        errMsg_ = m;
    }

    public IMBCAppException(int eType) {
        getErrMsg(eType);
    }

    /**
     * Remaps this same instance and returns it, so it can be thrown in one expression; the
     * errCode_ 3 guard applies here too.
     */
    public IMBCAppException throwNetErr(int eType) {
        getErrMsg(eType);
        return this;
    }


    public IMBCAppException() {
    }

    /**
     * Stores the caller's array reference and leaves errCode_ at 0.
     */
    public IMBCAppException(String[] errMsg) {
        errMsg_ = errMsg;
    }

    /**
     * Nulls each element in place before dropping the reference, so anyone holding the array from
     * getMsg sees nulls afterwards.
     */
    public void cleanup() {
        if (errMsg_ != null) {
            for (int i = 0; i < errMsg_.length; i++)
                errMsg_[i] = null;
            errMsg_ = null;
        }
    }
}
