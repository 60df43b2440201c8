/*
 * Declares the Retrofit endpoints, each a POST relative to the base URL set in ApiClient. Three
 * encodings appear: form-url-encoded @Field pairs, multipart @Part uploads, and @Body objects
 * serialised by the client's Gson converter. Methods taking a @HeaderMap send the caller's map
 * entries as request headers. Each method returns an unstarted Call whose type parameter names the
 * expected response body.
 */
package com.pk.gov.pitb.hunarmand.network;

import com.pk.gov.pitb.hunarmand.api.response.ResponseApplication;
import com.pk.gov.pitb.hunarmand.api.response.ResponseApplicationList;
import com.pk.gov.pitb.hunarmand.api.response.ResponseComplaintStatus;
import com.pk.gov.pitb.hunarmand.api.response.ResponseComplaintSubmit;
import com.pk.gov.pitb.hunarmand.api.response.ResponseForgotPassword;
import com.pk.gov.pitb.hunarmand.api.response.ResponseLogin;
import com.pk.gov.pitb.hunarmand.api.response.ResponseSignUp;
import com.pk.gov.pitb.hunarmand.api.response.ResponseTrackApplication;
import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;
import com.pk.gov.pitb.hunarmand.api.response.installment.plan.ResponseInstallmentPlan;
import com.pk.gov.pitb.hunarmand.loanform.ResponseWrapper;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {


    @POST("login")
    @FormUrlEncoded
    Call<ResponseLogin> login(@Field("cnic") String cnicNumber, @Field("password") String password);

    /**
     * Same login path, sending only the CNIC field plus the caller's headers; the differing
     * parameter types keep the two overloads apart.
     */
    @POST("login")
    @FormUrlEncoded
    Call<ResponseLogin> login(@HeaderMap Map<String, String> header, @Field("cnic") String cnicNumber);


    /**
     * Sends the same fields as pre-register plus pin_code.
     */
    @POST("register")
    @FormUrlEncoded
    Call<ResponseSignUp> signup(@Field("name") String name,
                                @Field("mobile_no") String mobileNo,
                                @Field("email") String email,
                                @Field("cnic") String cnic,
                                @Field("password") String password,
                                @Field("pin_code") String pinCode);


    /**
     * The call SignupPresenter makes. It returns ResponseForgotPassword, the same body type as
     * forgot-password.
     */
    @POST("pre-register")
    @FormUrlEncoded
    Call<ResponseForgotPassword> verifyNumber(@Field("name") String name,
                                              @Field("mobile_no") String mobileNo,
                                              @Field("email") String email,
                                              @Field("cnic") String cnic,
                                              @Field("password") String password);

    /**
     * Sends mobile_no, the new password and pin_code as form fields.
     */
    @POST("change-password")
    @FormUrlEncoded
    Call<ServerResponse> updatePassword(@Field("mobile_no") String mobileNo, @Field("password") String password,
                                        @Field("pin_code") String pinCode);


    /**
     * form_data is a named part, while each MultipartBody.Part carries its own name and content,
     * so those annotations omit names. Retrofit leaves out any part passed as null.
     */
    @POST("application-submit")
    @Multipart
    Call<ResponseApplication> submitData(@HeaderMap Map<String, String> header,
                                         @Part("form_data") RequestBody requestBody,
                                         @Part MultipartBody.Part applicantPicture,
                                         @Part MultipartBody.Part applicantCnic,
                                         @Part MultipartBody.Part guarantorCnic,
                                         @Part MultipartBody.Part salarySlip,
                                         @Part MultipartBody.Part guarantorPicture,
                                         @Part MultipartBody.Part electricityBill,
                                         @Part MultipartBody.Part waterBill,
                                         @Part MultipartBody.Part sanitaryBill,
                                         @Part MultipartBody.Part proofOfOwnership,
                                         @Part MultipartBody.Part guarantorCnicBack,
                                         @Part MultipartBody.Part applicantCnicBack
    );

    /**
     * Shares the application-submit path with submitData, but sends one Gson-serialised
     * ResponseWrapper instead of multipart parts.
     */
    @POST("application-submit")
    Call<ResponseApplication> submit(@HeaderMap Map<String, String> header, @Body ResponseWrapper data);

    @POST("complaint-submit")
    Call<ResponseComplaintSubmit> submitComplaint(@HeaderMap Map<String, String> header, @Body ResponseWrapper data);


    /**
     * Text values travel as RequestBody parts, such as those PlainTextBodies creates, alongside
     * three file parts.
     */
    @Multipart
    @POST("application-member-submit")
    Call<ServerResponse> sendMembers(@Part("application_id") RequestBody applicationId,
                                     @Part("member_name") RequestBody memberName,
                                     @Part("member_cnic") RequestBody memberCnic,
                                     @Part MultipartBody.Part memberPicture,
                                     @Part MultipartBody.Part memberCnicImage,
                                     @Part MultipartBody.Part memberCnicBackImage);


    /**
     * Sends no fields, only the header map.
     */
    @POST("application-list")
    Call<ResponseApplicationList> getApplicationList(@HeaderMap Map<String, String> header);

    @POST("complaint-list")
    Call<ResponseComplaintStatus> complaintList(@HeaderMap Map<String, String> header);


    /**
     * One form field, application_number, plus headers.
     */
    @POST("get-application")
    @FormUrlEncoded
    Call<ResponseTrackApplication> trackApplication(@HeaderMap Map<String, String> header, @Field("application_number") String applicationNumber);

    @POST("get-application-installment-plan")
    @FormUrlEncoded
    Call<ResponseInstallmentPlan> getInstallmentPlan(@HeaderMap Map<String, String> header, @Field("application_id") String application_id);


    /**
     * Only the mobile number is sent.
     */
    @POST("forgot-password")
    @FormUrlEncoded
    Call<ResponseForgotPassword> forgotPassword(@Field("mobile_no") String mobileNo);
}
