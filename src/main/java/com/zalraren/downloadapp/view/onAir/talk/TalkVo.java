/*
 * Gson fills one live-talk message from JSON into the public String fields named by their
 * SerializedName keys, plus a local hide flag that starts as false. equals and hashCode cover the
 * same sixteen fields, so two messages match only when every field, hide included, matches. This
 * keeps the two methods consistent for hash-based collections.
 */
package com.zalraren.downloadapp.view.onAir.talk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * 실시간 톡 데이터 객체
 */
public class TalkVo implements Serializable {
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("seq_no")
    public String seq_no;
    @SerializedName("icon_no")
    public String icon_no;
    @SerializedName("usr_no")
    public String usr_no;
    @SerializedName("usr_id")
    public String usr_id;
    @SerializedName("usr_nm")
    public String usr_nm;
    @SerializedName("masking_id")
    public String masking_id;
    @SerializedName("comment")
    public String comment;
    @SerializedName("reg_date")
    public String reg_date;
    @SerializedName("reg_datetime")
    public String reg_datetime;
    @SerializedName("fc_color")
    public String fc_color;
    @SerializedName("priority_no")
    public String priority_no;
    @SerializedName("recommend_cnt")
    public String recommend_cnt;
    @SerializedName("disabled")
    public String disabled;
    /**
     * Has no SerializedName, so Gson reads and writes it under its field name. Gson uses the
     * implicit no-argument constructor, so the flag is false unless the JSON sets it. Being a
     * Boolean, it can also hold null.
     */
    public Boolean hide = false;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain TalkVo.
        if (o == null || getClass() != o.getClass()) return false;
        TalkVo talkVo = (TalkVo) o;

        // Objects.equals treats two nulls as equal and a single null as unequal, so fields missing
        // from the JSON compare without throwing.
        if (   (!Objects.equals(Code, talkVo.Code))  )return false;
        if (  (!Objects.equals(Message, talkVo.Message))   ) return false;
        if (  (!Objects.equals(seq_no, talkVo.seq_no))  ) return false;
        if (   (!Objects.equals(icon_no, talkVo.icon_no))  ) return false;
        if (   (!Objects.equals(usr_no, talkVo.usr_no))  ) return false;
        if (  (!Objects.equals(usr_id, talkVo.usr_id))  ) return false;
        if (   (!Objects.equals(usr_nm, talkVo.usr_nm))  ) return false;
        if (   (!Objects.equals(masking_id, talkVo.masking_id))  ) return false;
        if (   (!Objects.equals(comment, talkVo.comment))  ) return false;
        if ( (!Objects.equals(reg_date, talkVo.reg_date))  ) return false;
        if (  (!Objects.equals(reg_datetime, talkVo.reg_datetime))  ) return false;
        if ( (!Objects.equals(fc_color, talkVo.fc_color))  ) return false;
        if ( (!Objects.equals(priority_no, talkVo.priority_no))  ) return false;
        if (   (!Objects.equals(recommend_cnt, talkVo.recommend_cnt))  ) return false;
        if (    (!Objects.equals(disabled, talkVo.disabled) )  ) return false;
        // Because hide is compared, hiding a message makes it unequal to an otherwise identical
        // copy. For example, copies with hide true and hide false differ here.
        if (    (!Objects.equals(hide, talkVo.hide) )  ) return false;

        return true;

    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects get equal hashes.
        // Objects.hash counts a null field as 0.
        return Objects.hash(Code, Message, seq_no, icon_no, usr_no, usr_id, usr_nm, masking_id, comment, reg_date, reg_datetime, fc_color, priority_no, recommend_cnt, disabled,hide);
    }
}
