/*
 * Carries the customer found for a phone number. Data wraps one CustomerModel, which gathers
 * profile, order history, tags, cards, member data, anniversaries and dish preferences. The
 * smaller types here are also reused by other responses, such as the dish preference one.
 * getRealRfmTypeName is the only logic: it builds a bracketed label from three type names using
 * android.text.TextUtils, so it needs the Android framework at runtime.
 */
package com.pelvatix.data.model.order;

import android.text.TextUtils;
import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the customer lookup by phone, with the customer, tag, anniversary, card and member types shared by the order screens.
 */
public class CustomerMsgModel extends BaseResponse<CustomerMsgModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private CustomerModel resModel;
    }

    @lombok.Data
    public static class AnniversaryModel implements Serializable {
        private int anniversaryFlag;
        private int id;
        private int anniversaryDate;
        private int anniversaryTypeID;
        private String anniversaryTypeName;
        private int bookerID;
        private String relations;
        private int relationsID;
        private String contactName;
        private String contactNumber;
        private String contactRemarks;
        private String bookerTel;
        private String bookerName;
    }

    @lombok.Data
    public static class BookerTagsModel implements Serializable {
        private String tagName;
        private int tagType;
        private int id;
        private int labelID;
    }

    @lombok.Data
    public static class CustomerCardModel implements Serializable {
        private String cardLevelName;
        private String cardNO;
        /**
         * cardBalance is text, not a number, so any arithmetic on it needs parsing first.
         */
        private String cardBalance;
    }

    @lombok.Data
    public static class CustomerModel implements Serializable {
        private String bookerName;
        private int bookerGender;
        private List<BookerTagsModel> bookerTags;
        private int id;
        private String bookerCompany;
        private List<CustomerCardModel> cardList;
        private String licensePlate;
        private String bookerTypeName;
        private String bookerOwnerName;
        private double perPersonConsume;
        private int orderCount;
        private int cancelOrderCount;
        private int recentMealDate;
        private String recentMealTableName;
        private int recentMealPeople;
        private double recentMealAmount;
        private String agreementUnitName;
        private int useMemberType;
        private RgjMemberModel rongguanjiaMemberModel;
        private int birthday;
        private int birthdayFlag;
        /**
         * bookerAnniversaryModels and bookerAnniversarys are two separate AnniversaryModel lists;
         * nothing here merges them.
         */
        private List<AnniversaryModel> bookerAnniversaryModels;
        private int isPromotion;
        /**
         * Two preference lists sit side by side: this one of RgjMemberDishPreferenceModel and
         * memberDishPreferenceList of plain texts, the same pair DishesLikeModel carries.
         */
        private List<RgjMemberDishPreferenceModel> rongguanjiaMemberDishPreferenceList;
        private List<String> memberDishPreferenceList;
        private int isImportant;
        private String bookerRemark;
        private int rfmTypeID;
        private String rfmSubTypeName;
        private String phone;
        private int successOrderTableCount;
        private String rfmTypeName;
        private int recentMealDays;
        private String recentUserServiceName;
        private List<AnniversaryModel> bookerAnniversarys;
        private String userServiceData;
        private int bookerPhoneID;
        private int bookerTypeID;

        /**
         * The customer type labels that are set (rfm type, rfm sub type, booker type) joined by "-" in
         * brackets, e.g. "[A-B-C]"; "" when none is set. Same rule as ResModelsRecord.getRealRfmTypeName.
         */
        public String getRealRfmTypeName() {
            StringBuilder builder = new StringBuilder();
            // The fixed order rfm type, rfm sub type, booker type sets the order of the joined
            // labels.
            for (String name : new String[]{rfmTypeName, rfmSubTypeName, bookerTypeName}) {
                // TextUtils.isEmpty counts both null and an empty text as unset, so such a name is
                // skipped without adding a separator.
                if (!TextUtils.isEmpty(name)) {
                    // The first name that is set opens with a bracket and each later one adds a
                    // dash. With only rfmSubTypeName B and bookerTypeName C set, the builder goes
                    // [B, then [B-C.
                    builder.append(builder.length() > 0 ? "-" : "[").append(name);
                }
            }
            // The closing bracket is added only when something was appended, so three unset names
            // give an empty text rather than [].
            return builder.length() > 0 ? builder.append("]").toString() : "";
        }
    }

    @lombok.Data
    public static class RgjMemberDishPreferenceModel implements Serializable {
        private String businessUnitName;
        private String foodPreference;
    }

    @lombok.Data
    public static class RgjMemberModel implements Serializable {
        private String memberLevelName;
        private String membershipName;
    }
}
