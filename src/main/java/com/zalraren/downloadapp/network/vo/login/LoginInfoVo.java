/*
 * Holds one user's login credentials and profile fields, encrypting the password when built and
 * decrypting it on request through CryptoHelper with LoginManager.KEY_ENCTYPE. The public
 * constructor stores the social type as text and derives the login type from it. The Parcel
 * constructor and writeToParcel move all seven string fields through a Parcel in one fixed order,
 * so an instance can be passed between Android components.
 */
package com.zalraren.downloadapp.network.vo.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalraren.downloadapp.utils.encryption.CryptoHelper;
import com.zalraren.downloadapp.view.setting.login.LoginManager;

public class LoginInfoVo implements Parcelable
{

    private String id;
    private String password;
    private String secretCode;
    private String loginType;
    private String socialType;
    private String userName;
    private String userGender;

    /**
     * secretCode starts null here and userGender has no setter, so userGender is filled only when
     * an instance is rebuilt from a Parcel.
     */
    public LoginInfoVo(final int socialType, final String id, final String password)
    {
        this.id = id;
        // The field keeps the encrypted form, so getPassword returns ciphertext;
        // getDecryptPassword gives back the plain value.
        this.password = CryptoHelper.instance(LoginManager.KEY_ENCTYPE).encrypt(password, null);
        this.secretCode = null;
        storeSocialType(socialType);
        resolveLoginType(socialType);
    }

    /**
     * 로그인 종류 결정
     */
    private void resolveLoginType(int socialType)
    {
        // Maps -1 to login type "2" and 1 through 4 to "1"; any other value, for example 0 or 5,
        // leaves loginType null.
        switch (socialType)
        {
            case -1:
                setLoginType("2");
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                setLoginType("1");
                break;
            default:
                break;
        }
    }

    private void storeSocialType(final int socialType)
    {
        this.socialType = String.valueOf(socialType);
    }

    /**
     * Decrypts the stored password; if decryption throws, the stack trace is printed and the
     * stored value is returned as it is instead of failing.
     */
    public String getDecryptPassword()
    {
        try
        {
            return CryptoHelper.instance(LoginManager.KEY_ENCTYPE).decryptNoSalt(getPassword());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return getPassword();
        }

    }

    public String getId()
    {
        return id;
    }

    public String getLoginType()
    {
        return loginType;
    }

    public String getPassword()
    {
        return password;
    }

    public String getSecretCode()
    {
        return secretCode;
    }

    public String getSocialType()
    {
        return socialType;
    }

    /**
     * Parses the stored text back to an int; if socialType is null, as after a Parcel that carried
     * null, or is not numeric, Integer.valueOf throws NumberFormatException.
     */
    public int getSocialTypeByInteger()
    {
        return Integer.valueOf(socialType);
    }

    /**
     * Null becomes an empty string so callers need no null check; getUserName below follows the
     * same rule.
     */
    public String getUserGender()
    {
        return userGender == null ? "" : userGender;
    }

    public String getUserName()
    {
        return userName == null ? "" : userName;
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public void setLoginType(final String loginType)
    {
        this.loginType = loginType;

    }

    /**
     * Stores the value as given, with no encryption, unlike the constructor.
     */
    public void setPassword(final String password)
    {
        this.password = password;
    }

    public void setUserName(final String userName)
    {
        this.userName = userName;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // Fields are written in exactly the order the Parcel constructor reads them; adding or
        // reordering a field means changing both together, or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.password);
        dest.writeString(this.secretCode);
        dest.writeString(this.loginType);
        dest.writeString(this.socialType);
        dest.writeString(this.userName);
        dest.writeString(this.userGender);
    }

    protected LoginInfoVo(final Parcel in)
    {
        this.id = in.readString();
        this.password = in.readString();
        this.secretCode = in.readString();
        this.loginType = in.readString();
        this.socialType = in.readString();
        this.userName = in.readString();
        this.userGender = in.readString();
    }

    /**
     * Lets Android rebuild LoginInfoVo objects and arrays from a Parcel, as every Parcelable
     * needs.
     */
    public static final Creator<LoginInfoVo> CREATOR = new Creator<LoginInfoVo>() {
        @Override
        public LoginInfoVo createFromParcel(final Parcel source)
        {
            return new LoginInfoVo(source);
        }

        @Override
        public LoginInfoVo[] newArray(final int size)
        {
            return new LoginInfoVo[size];
        }
    };

}
