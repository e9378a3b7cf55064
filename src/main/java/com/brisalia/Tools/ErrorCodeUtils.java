/*
 * Maps numeric server status codes to user-facing Chinese messages through one switch, returning
 * "未知错误" (unknown error) for any code it does not list. Codes 1001 through 1070 are covered
 * without gaps, followed only by 1083. Several codes share the same text, so a message alone
 * cannot identify its code. The method is static and keeps no state, so callers need no setup.
 */
package com.brisalia.Tools;

/**获取异常状态码提示
 *
 */

public class ErrorCodeUtils {

    //错误状态处理
    public static String getErrorCode(int ErrorCode){
        // This empty starting value is always replaced, because every case and the default assign
        // before the switch ends, so callers never receive an empty string.
        String errorStr = "";
        // Any code with no case, including zero or a negative number, falls to the default branch
        // instead of throwing.
        switch (ErrorCode) {

            // Codes 1001 to 1011 cover request validation, sign and token checks, login, password,
            // SMS and payment configuration, and top-up amount.
            case 1001:
                errorStr = "数据不能为空";
                break;
            case 1002:
                errorStr = "Sign验证失败";
                break;
            case 1003:
                errorStr = "Token验证失败";
                break;
            case 1004:
                errorStr = "用户不存在或被禁用";
                break;
            case 1005:
                errorStr = "密码错误";
                break;
            case 1006:
                errorStr = "原密码输入不正确";
                break;
            case 1007:
                errorStr = "用户名不存在";
                break;
            case 1008:
                errorStr = "没有配置短信发送";
                break;
            case 1009:
                errorStr = "没有配置支付";
                break;
            case 1010:
                errorStr = "验证码发送失败，请重新获取";
                break;
            case 1011:
                errorStr = "充值金额有误";
                break;

            // Codes 1012 to 1038 cover account edits, gift packs, registration and verification
            // codes, server lists and comments; for example, 1022 returns "验证码错误" (wrong
            // verification code).
            case 1012:
                errorStr = "修改失败";
                break;
            case 1013:
                errorStr = "解绑失败";
                break;
            case 1014:
                errorStr = "您已领取过该礼包";
                break;
            case 1015:
                errorStr = "暂无礼包（激活码）";
                break;
            case 1016:
                errorStr = "邮箱不能为空";
                break;
            case 1017:
                errorStr = "用户已存在";
                break;
            case 1018:
                errorStr = "发送失败";
                break;
            case 1019:
                errorStr = "验证码不能为空";
                break;
            case 1020:
                errorStr = "请先获取验证码";
                break;
            case 1021:
                errorStr = "验证码超时";
                break;
            case 1022:
                errorStr = "验证码错误";
                break;
            case 1023:
                errorStr = "注册失败";
                break;
            case 1024:
                errorStr = "验证码发送过于频繁";
                break;
            case 1025:
                errorStr = "用户名不合法";
                break;
            case 1026:
                errorStr = "包含敏感字符";
                break;
            // 1027 returns the same "注册失败" text as 1023.
            case 1027:
                errorStr = "注册失败";
                break;
            // 1028 yields the same text as the default branch, so its message cannot be told apart
            // from that of an unlisted code.
            case 1028:
                errorStr = "未知错误";
                break;
            case 1029:
                errorStr = "手机号不能为空";
                break;
            case 1030:
                errorStr = "UC用户无法更改";
                break;
            case 1031:
                errorStr = "更新失败";
                break;
            case 1032:
                errorStr = "信息过期，请重新登录";
                break;
            case 1033:
                errorStr = "暂无数据";
                break;
            // 1034 repeats the "暂无数据" (no data) text of 1033.
            case 1034:
                errorStr = "暂无数据";
                break;
            case 1035:
                errorStr = "开服列表为空";
                break;
            case 1036:
                errorStr = "评论太长";
                break;
            case 1037:
                errorStr = "暂无评论";
                break;
            case 1038:
                errorStr = "UC用户不支持";
                break;

            // Codes 1039 to 1050 cover phone binding, game lookup and favourites, articles, gift
            // records, game versions and package uploads.
            case 1039:
                errorStr = "该用户未绑定手机号";
                break;
            case 1040:
                errorStr = "游戏类型为空";
                break;
            case 1041:
                errorStr = "没有游戏";
                break;
            case 1042:
                errorStr = "游戏名称不能为空";
                break;
            case 1043:
                errorStr = "操作失败";
                break;
            case 1044:
                errorStr = "未收藏游戏";
                // 1045 returns the same empty-server-list text as 1035.
                break;
            case 1045:
                errorStr = "开服列表为空";
                break;
            case 1046:
                errorStr = "暂无文章";
                break;
            case 1047:
                errorStr = "暂无礼包记录";
                break;
            case 1048:
                errorStr = "游戏版本错误";
                break;
            case 1049:
                errorStr = "地址错误";
                break;
            case 1050:
                errorStr = "未上传原包";
                break;

            // Codes 1051 to 1070 cover deletes, adds, edits, goods and payment options, rewards,
            // daily sign-in, purchases, points exchange, uploads, SMS quota and user data sync.
            case 1051:
                errorStr = "删除失败";
                break;
            case 1052:
                errorStr = "添加失败";
                break;
            case 1053:
                errorStr = "编辑失败";
                break;
            // 1054 and 1051 both return "删除失败" (delete failed).
            case 1054:
                errorStr = "删除失败";
                break;
            case 1055:
                errorStr = "商品信息错误";
                break;
            case 1056:
                errorStr = "暂无该支付选项";
                break;
            case 1057:
                errorStr = "游戏不存在";
                break;
            case 1058:
                errorStr = "此奖励不存在或被禁用";
                break;
            case 1059:
                errorStr = "今日已签过";
                break;
            case 1060:
                errorStr = "购买失败";
                break;
            case 1061:
                errorStr = "暂无记录";
                break;
            case 1062:
                errorStr = "数据不存在";
                break;
            case 1063:
                errorStr = "兑换失败：积分不足";
                break;
            // 1064 shares the "暂无记录" (no records) text of 1061.
            case 1064:
                errorStr = "暂无记录";
                break;
            case 1065:
                errorStr = "上传失败";
                break;
            case 1066:
                errorStr = "用户数据异常";
                break;
            case 1067:
                errorStr = "短信数量已经使用完";
                break;
            case 1068:
                errorStr = "连接接口失败";
                break;
            case 1069:
                errorStr = "用户数据不匹配";
                break;
            case 1070:
                errorStr = "用户数据更新失败";
                break;

            // Codes 1071 through 1082 have no case, so getErrorCode(1075), for example, goes to
            // the default branch and returns "未知错误".
            case 1083:
                // The 255 in this message is only text; nothing here checks the length of a
                // comment.
                errorStr = "评论最多可以输入255个字符";
                break;
            // No break is needed because default is the last branch.
            default:
                errorStr = "未知错误";
        }
        return errorStr;
    }
}
