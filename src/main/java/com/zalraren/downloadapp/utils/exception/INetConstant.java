package com.zalraren.downloadapp.utils.exception;

/**
 * Values are reused across groups; 3 is both CONNECT_TIME_OUT and CERTIFY_NAME_CONNECTOR, and 0
 * appears in several groups. Compare a value only against its own group.
 */
public interface INetConstant {
    int NONE_ERR = 0;
    int CONNECT_ERR = 2;
    int CONNECT_TIME_OUT = 3;
    int XML_PARSE_ERROR = 11;
    int JSON_PARSE_ERROR = 12;
    int WRITE_ERR = 24;        //fileDownload Write Fail
    int GET_FILE_DATA_ERROR = 25;    //Parameters Data Get Fail

    int LOGIN_CHK = 1;            //Login 필요

    //for request file
    int IO_ERROR = 23;
    int FILE_ERROR = 22;        //데이터File을 찾을 수가 없습니다.
    int FILE_NOT_FOUND_ERROR = 21;
    int CERTIFY_NAME_CONNECTOR = 3;

    int CARDNUMBER_ERRO = -34;
    int JSON_NOT_EXIST = 26;

    int RESULT_TYPE_IS_BYTE = 0;
    int RESULT_TYPE_IS_STRING = 1;
    int RESULT_TYPE_IS_IMAGE = 2;

    int URL_CONNECTOR = 0;    // 일반 url
    int TEST_URL_CONNECTOR = -1;    // 일반 테스트 url
    int URL_IMG_CONNECTOR = 2;
    int REQUEST_IMG = 900;
    int REQUEST_VOD = 901;


}
