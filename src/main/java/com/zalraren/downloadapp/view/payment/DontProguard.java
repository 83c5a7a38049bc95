package com.zalraren.downloadapp.view.payment;

/**
 * [ProGuard 적용시 Class 파일 구분]
  ----------------------------
  	구현 클래스의 public method 는 난독화하면 안되는 메소드들이다.
 ----------------------------
*/
public interface DontProguard 
{
}
