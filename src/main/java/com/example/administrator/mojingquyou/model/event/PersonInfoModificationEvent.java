/*
 * Immutable event carrying the six edited profile values as Strings, so receivers can update the
 * profile fields they display.
 */
package com.example.administrator.mojingquyou.model.event;

//个人资料修改成功
public class PersonInfoModificationEvent {
    private String nickname;//昵称
    private String sex;//性别
    private String sign;//签名
    private String age;//年龄
    private String city;//城市
    private String hobbies;//兴趣

    /**
     * Six String parameters in the order nickname, sex, sign, age, city, hobbies; a swapped pair
     * still compiles, so callers must keep this order.
     */
    public PersonInfoModificationEvent(String nickname, String sex, String sign, String age, String city,
                                       String hobbies) {
        this.nickname = nickname;
        this.sex = sex;
        this.sign = sign;
        this.age = age;
        this.city = city;
        this.hobbies = hobbies;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getHobbies() {
        return hobbies;
    }
}
