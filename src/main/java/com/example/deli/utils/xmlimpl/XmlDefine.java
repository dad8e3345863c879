/*
 * Defines tag paths for an XML document with sections such as Label, PageAttribute,
 * PrintAttribute, Component and DataSource, and the text helpers that turn those paths into
 * concrete names. A path is a chain of tags like "<Component><Component?>", where "?" marks a slot
 * for a numeric index. replaceString fills that slot, cutString removes it, and parserNodeStrs
 * splits a finished path into bare tag names. EnumNode names section kinds, and mNodeMap maps the
 * component kinds to their tags. EnumTailNodeElement names leaf fields, and mXmlKeyElement maps
 * each one to a relative tag path in the same "<a><b>" form. All of this is static, built once
 * during class initialisation, and nothing here reads or writes XML directly.
 */
package com.example.deli.utils.xmlimpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ------------------------------------------------------------------------- <BR>
 * <p>
 * 文件名：XmlDefine.java <BR>
 * <p>
 * 设计说明：XML 宏定义 <BR>
 * <p>
 * -------------------------------------------------------------------------
 * <BR>
 */

public class XmlDefine {
    /**
     * Two-level root path. parserNodeStrs splits it into ["NMark", "Barlabel"]. Like the other
     * constants here, it has no closing tags. It only uses angle brackets to mark where each name
     * starts and ends.
     */
    static final String headNode = "<NMark><Barlabel>";
    /**
     * The "?" is an index slot. replaceString(labelNode, 3) gives "<Label><Label3>", and
     * cutString(labelNode) gives "<Label><Label>". Only the first "?" in a string is ever touched
     * by the one-number helpers, so this path can carry exactly one index.
     */
    static final String labelNode = "<Label><Label?>";
    /**
     * Single-tag paths with no index slot. replaceString and cutString return them unchanged
     * because indexOf("?") is -1.
     */
    static final String pageNode = "<PageAttribute>";
    static final String printNode = "<PrintAttribute>";

    /**
     * Outer Component tag followed by an indexed child. For component 2,
     * replaceString(componentNode, 2) yields "<Component><Component2>", and parserNodeStrs then
     * gives ["Component", "Component2"].
     */
    static final String componentNode = "<Component><Component?>";
    /**
     * Only the indexed child part of componentNode, without the outer "<Component>" wrapper. With
     * cutString it becomes "<Component>", and with replaceString(componentsNode, 0) it becomes
     * "<Component0>".
     */
    static final String componentsNode = "<Component?>";

    /**
     * Tag for a plain text component. mNodeMap links it to EnumNode.XML_COMPONENT_TEXT.
     * componentMultiGroupTextNode is the grouped-text variant, linked to
     * XML_COMPONENT_MULTI_GROUP_TEXT.
     */
    static final String componentTextNode = "<Text>";
    static final String componentMultiGroupTextNode = "<TextGroup>";

    /**
     * One tag per component kind. Each is reachable through mNodeMap by its EnumNode constant, so
     * changing a string here changes what every mNodeMap lookup returns for that kind.
     */
    static final String componentCodebarNode = "<Codebar>";
    static final String componentPictureNode = "<Picture>";
    static final String componentShapeNode = "<Shape>";
    static final String componentBoxNode = "<Box>";
    static final String componentLineNode = "<Line>";

    /**
     * Path with an indexed child whose inner tag is spelled "Datasource" while the outer tag is
     * "DataSource". The tags are taken literally, so either spelling changes the path produced.
     * replaceString(datasourceNode, 1) gives "<DataSource><Datasource1>".
     */
    static final String datasourceNode = "<DataSource><Datasource?>";

    /**
     * Indexed sub-text path, shaped like labelNode. replaceString(subtextNode, 4) yields
     * "<Text><Text4>".
     */
    static final String subtextNode = "<Text><Text?>";

    /**
     * Single-tag names for data-source kinds. They carry no "?" slot, so the index helpers leave
     * them as they are.
     */
    static final String dsScreenNode = "<Screen>";
    static final String dsObjectNode = "<Object>";
    static final String dsDateNode = "<Date>";
    static final String dsTimeNode = "<Time>";
    static final String dsSerialNode = "<Serial>";
    static final String dsAiNode = "<Ai>";
    static final String dsDatabaseNode = "<Database>";

    /**
     * Single-tag path with no index slot.
     */
    static final String previewImageNode = "<Preview>";

    /**
     * Public, mutable lookup from a component EnumNode to its tag string. It is filled by an
     * instance initialiser inside an anonymous HashMap subclass ("double-brace" initialisation),
     * so the entries exist as soon as the class is loaded. Only seven component kinds are entered,
     * and get returns null for every other EnumNode constant. Because the map is public and not
     * wrapped as unmodifiable, any code can change it at runtime for every user.
     */
    public static final HashMap<EnumNode, String> mNodeMap = new HashMap<EnumNode, String>() {
        {
            // Keys are enum constants, so each kind has at most one tag. A second put for the same
            // constant would silently replace the first.
            put(EnumNode.XML_COMPONENT_TEXT, componentTextNode);
            put(EnumNode.XML_COMPONENT_MULTI_GROUP_TEXT, componentMultiGroupTextNode);
            put(EnumNode.XML_COMPONENT_CODEBAR, componentCodebarNode);
            put(EnumNode.XML_COMPONENT_PICTURE, componentPictureNode);
            put(EnumNode.XML_COMPONENT_SHAPE, componentShapeNode);
            put(EnumNode.XML_COMPONENT_BOX, componentBoxNode);
            put(EnumNode.XML_COMPONENT_LINE, componentLineNode);
        }
    };

    /**
     * Catalogue of section and component kinds. Only the component constants are tied to tag
     * strings in this class, through mNodeMap. The head, label, page, print, data-source, preview
     * and XML_DS_* constants have similarly named string constants above, but there is no lookup
     * between them here.
     */
    public enum EnumNode {
        /**
         * XML_NODE_NULL has no tag string or map entry anywhere in this class.
         */
        XML_NODE_NULL, XML_HEAD, XML_LABEL, XML_PAGE_PAR, XML_PRINT_PAR, XML_COMPONENT, XML_DATASOURCE,
        XML_COMPONENT_TEXT, XML_COMPONENT_MULTI_GROUP_TEXT, XML_COMPONENT_CODEBAR,
        /**
         * XML_COMPONENT_ELLIPSE has no tag constant and no mNodeMap entry, so
         * mNodeMap.get(XML_COMPONENT_ELLIPSE) returns null.
         */
        XML_COMPONENT_PICTURE, XML_COMPONENT_SHAPE, XML_COMPONENT_BOX, XML_COMPONENT_ELLIPSE, XML_COMPONENT_LINE,
        XML_DS_SCREEN, XML_DS_OBJECT, XML_DS_DATE, XML_DS_TIME, XML_DS_SERIAL, XML_DS_DATABASE, XML_DS_AI,
        XML_PREVIEW_IMAGE
    }

    /**
     * Splits a chained tag path into bare names by pairing each '<' with the next '>'. For
     * "<Ctl><Cutting>" the first pair is at 0 and 4, giving "Ctl". The search then restarts after
     * index 4 and finds 5 and 13, giving "Cutting". After that both searches return -1 and the
     * loop stops. The result has one entry per tag, in order, and it returns null when the string
     * does not both start with '<' and end with '>'.
     */
    public static List<String> parserNodeStrs(String str) {
        List<String> tmps = new ArrayList<String>();
        // substring(0, 1) needs at least one character, so str must be non-null and non-empty. An
        // empty string throws StringIndexOutOfBoundsException here, before the null return can
        // happen.
        String firstChars = str.substring(0, 1);
        String lastChars = str.substring(str.length() - 1, str.length());
        // Rejects anything not framed by brackets, for example "Label" or "<Label", by returning
        // null rather than an empty list. Callers therefore have to tell "not a path" (null) apart
        // from a successful split.
        if (!firstChars.equals("<") || !lastChars.equals(">")) {
            return null;
        }

        // Because of the check above, start is always 0 here and end is the first '>', so the
        // first iteration always yields the first tag's name.
        int start = str.indexOf("<");
        int end = str.indexOf(">");

        // The loop runs while both a '<' and a '>' remain. If a stray '<' comes before the last
        // '>' without a matching pair, the text between is taken as written. For example "<A<B>"
        // yields the single name "A<B".
        while (start >= 0 && end >= 0) {
            tmps.add(str.substring(start + 1, end));
            // Both searches restart just past the previous '>', so text between a '>' and the next
            // '<' is skipped and never becomes part of a name.
            start = str.indexOf("<", end + 1);
            end = str.indexOf(">", end + 1);
        }
        return tmps;
    }

    /**
     * Replaces the first "?" in str with newNode written in decimal and keeps the rest. For
     * "<Label><Label?>" and 12 it finds "?" at index 13, keeps "<Label><Label", appends "12", then
     * appends the remaining ">", giving "<Label><Label12>". A negative number keeps its minus
     * sign, so -1 gives "<Label-1>".
     */
    public static String replaceString(String str, int newNode) {
        // Only the first "?" is found. A path with several slots needs the four-argument overload
        // or repeated calls.
        int subStart = str.indexOf("?");
        // subEnd is computed before the -1 check. With no "?" it is substring(0), the whole
        // string, and it is unused because of the early return below.
        String subEnd = str.substring(subStart + 1, str.length());
        // A path with no slot comes back as the same reference, unchanged.
        if (subStart == -1) {
            return str;
        }
        // "%d" writes the int in decimal. The two substrings exclude the "?" itself, so exactly
        // one character is replaced by the number's digits.
        return String.format("%s%d%s", str.substring(0, subStart), newNode, subEnd);
    }

    /**
     * Removes the first "?" from str and returns everything else unchanged. For "<Component?>" it
     * keeps "<Component" and ">", giving "<Component>". A string without "?" is returned as is,
     * and any later "?" is left in place.
     */
    public static String cutString(String str) {
        int subStart = str.indexOf("?");
        String subEnd = str.substring(subStart + 1, str.length());
        if (subStart == -1) {
            return str;
        }
        // Joins the text before and after the "?" directly, so the result is exactly one character
        // shorter than the input.
        return String.format("%s%s", str.substring(0, subStart), subEnd);
    }

    /**
     * Fills up to three "?" slots from left to right, in the order newNode1, newNode2, newNode3.
     * Each step rescans the already-updated string, so the first remaining "?" always receives the
     * next number. For "<A?><B?>" with 1, 2, 3 the result is "<A1><B2>", and the third number is
     * ignored because no slot is left. A string with more than three slots keeps its fourth and
     * later "?" marks.
     */
    public static String replaceString(String str, int newNode1, int newNode2, int newNode3) {
        int subStart = str.indexOf("?");
        String subEnd = str.substring(subStart + 1, str.length());
        // The slot is only filled when one exists. Otherwise str keeps its current value and the
        // next step scans it again.
        if (subStart != -1) {
            str = String.format("%s%d%s", str.substring(0, subStart), newNode1, subEnd);
        }

        // The search starts again from the beginning of the updated string. Because the first "?"
        // was already replaced by digits, this finds what was originally the second slot.
        subStart = str.indexOf("?");
        subEnd = str.substring(subStart + 1, str.length());
        if (subStart != -1) {
            str = String.format("%s%d%s", str.substring(0, subStart), newNode2, subEnd);
        }
        // The third and last pass, using newNode3. It follows the same rule as the two passes
        // before it.
        subStart = str.indexOf("?");
        subEnd = str.substring(subStart + 1, str.length());
        if (subStart != -1) {
            str = String.format("%s%d%s", str.substring(0, subStart), newNode3, subEnd);
        }
        // Returns either the original reference, when there was no slot, or a newly formatted
        // string.
        return str;
    }

    /**
     * Catalogue of leaf fields, grouped by section: page, shared data-source control, database,
     * serial and object counters, date, time, AI, text, grouped text, codebar, picture, shape,
     * line and the LABEL_* group. mXmlKeyElement maps each constant to a relative tag path.
     * TAG_NULL, PAGE_SCALE, PAGE_LAYOUT_BYONESELF and PAGE_MULTILE_LABEL have no entry, so lookups
     * for them return null.
     */
    public enum EnumTailNodeElement {

        TAG_NULL,

        /**
         * Each pair or group on one line corresponds to neighbouring entries in mXmlKeyElement,
         * for example PAGE_PAGESIZEWIDTH_HEIGHT maps to "<PageSizeHeight>".
         */
        PAGE_PAGESIZEWIDTH_WIDTH, PAGE_PAGESIZEWIDTH_HEIGHT, // 页面尺寸
        PAGE_LABELSIZEWIDTH_WIDTH, PAGE_LABELSIZEWIDTH_HEIGHT, // 标签尺寸
        /**
         * PAGE_DPI maps to "<DPI>" and PAGE_PAGE_TYPE maps to "<PageType>". PAGE_SCALE, between
         * them, has no tag in mXmlKeyElement.
         */
        PAGE_DPI, PAGE_SCALE, PAGE_PAGE_TYPE, // 标签类型
        PAGE_SPEED, PAGE_DENSITY, PAGE_GAP_SIZE, PAGE_OFFSET, PAGE_REFERENCE_X, PAGE_REFERENCE_Y, // 打印机参数
        PAGE_RIBBON_ON, PAGE_PEEL_ON, PAGE_CUTTER_MODE, PAGE_PARTIALCUTTER_ON, PAGE_TEAR_ON, PAGE_DIRECTION_X, PAGE_DIRECTION_Y, // 打印机参数
        PAGE_SHIFT, PAGE_RADIUS, PAGE_SHAPE, // 标签形状
        PAGE_PRINT_FRAME, PAGE_PRINT_DIR, PAGE_PRINT_BOTH, PAGE_PAGE_ROW, PAGE_PAGE_COL, // 打印份数
        PAGE_ROW_SPACE, PAGE_COL_SPACE,// 页间距
        PAGE_LEFT_DIS, PAGE_TOP_DIS, PAGE_RIGHT_DIS, PAGE_BOTTOM_DIS, // 标签边距
        PAGE_PRINT_MODE, PAGE_PRINT_AS_PAGEMODE, // 打印模式

        PAGE_HAVE_BK_IMAGE, PAGE_HAVE_LEFT_LACE, PAGE_HAVE_RIGHT_LACE, PAGE_HAVE_TOP_LACE, PAGE_HAVE_BOTTOM_LACE,
        PAGE_BK_IMAGE_SIZE, PAGE_LEFT_LACE_SIZE, PAGE_RIGHT_LACE_SIZE, PAGE_TOP_LACE_SIZE, PAGE_BOTTOM_LACE_SIZE,
        PAGE_BK_IMAGE_LEFT_MARGIN, PAGE_BK_IMAGE_RIGHT_MARGIN, PAGE_BK_IMAGE_TOP_MARGIN, PAGE_BK_IMAGE_BOTTOM_MARGIN,
        PAGE_LEFT_LACE_MARGIN, PAGE_LEFT_LACE_WIDTH, PAGE_RIGHT_LACE_MARGIN, PAGE_RIGHT_LACE_WIDTH,
        PAGE_TOP_LACE_MARGIN, PAGE_TOP_LACE_HEIGHT, PAGE_BOTTOM_LACE_MARGIN, PAGE_BOTTOM_LACE_HEIGHT,
        /**
         * Neither constant on this line is entered in mXmlKeyElement, so looking them up returns
         * null.
         */
        PAGE_LAYOUT_BYONESELF, PAGE_MULTILE_LABEL,
        // 标签背景
        PAGE_BK_IMAGE_BUF, PAGE_LEFT_LACE_BUF, PAGE_RIGHT_LACE_BUF, PAGE_TOP_LACE_BUF, PAGE_BOTTOM_LACE_BUF,

        // DS 公共标签
        DS_COMMON_CHAR_CTL_TRIM_LEFT_SPACE, DS_COMMON_CHAR_CTL_TRIM_RIGHT_SPACE,
        /**
         * Character-control fields whose tags all sit under a shared "<Ctl>" parent, for example
         * "<Ctl><CutLeftCharCount>". The *_CNT constants sit beside the corresponding flag
         * constants.
         */
        DS_COMMON_CHAR_CTL_CUT_LEFT_CHAR, DS_COMMON_CHAR_CTL_CUT_LEFT_CHAR_CNT,
        DS_COMMON_CHAR_CTL_CUT_RIGHT_CHAR, DS_COMMON_CHAR_CTL_CUT_RIGHT_CHAR_CNT,
        DS_COMMON_CHAR_CTL_RESERVE_LEFT_CHAR, DS_COMMON_CHAR_CTL_RESERVE_LEFT_CHAR_CNT,
        DS_COMMON_CHAR_CTL_RESERVE_RIGHT_CHAR, DS_COMMON_CHAR_CTL_RESERVE_RIGHT_CHAR_CNT,
        DS_COMMON_CHAR_CTL_UPPER, DS_COMMON_CHAR_CTL_LOWER, DS_COMMON_CHAR_CTL_MIN_CAPACITY_CTL,
        DS_COMMON_CHAR_CTL_ALARM_WHEN_MIN, DS_COMMON_CHAR_CTL_MIN_CAPACITY, DS_COMMON_CHAR_CTL_MAX_CAPACITY_CTL,
        DS_COMMON_CHAR_CTL_ALARM_WHEN_MAX, DS_COMMON_CHAR_CTL_MAX_CAPACITY, DS_COMMON_RESERVE_MODE_WHEN_MAX,
        DS_COMMON_CHAR_CTL_FILL_MODE_WHEN_MIN, DS_COMMON_CHAR_CTL_FILL_CHAR, DS_COMMON_CHAR_CTL_PREFIX,
        /**
         * These four map to single-level tags such as "<DsKind>" and "<FieldId>", outside the
         * "<Ctl>" group.
         */
        DS_COMMON_CHAR_CTL_SUFFIX, DS_COMMON_KIND, DS_COMMON_FIELD_ID, DS_COMMON_SHARED_COMMPONENT_NAME,
        DS_COMMON_OBJECT_CONTENT,

        // DB
        DS_DB_ALIAS, DS_DB_TYPE, DS_DB_SOURCE, DS_DB_NAME, DS_DB_USE_TABLES, DS_DB_CONDITION, DS_DB_SQLSTRING,
        /**
         * Database data-source fields. Each maps to a single tag such as "<DbField>" or
         * "<CurRecord>".
         */
        DS_DB_FIELD, DS_DB_HDR, DS_DB_CUR_RECORD,

        // app serial
        DS_DB_INCREASE_DIR, DS_DB_MAX_LIMIT, DS_DB_RESET_VAL, DS_DB_INCREASE_STEP, DS_DB_CHANGE_FREQ,
        /**
         * Counter fields that share their tag text with the object and serial groups, for example
         * "<IncreaseDir>" and "<ChangeFreq>". The constant, not the tag, tells these groups apart.
         */
        DS_DB_CHANGE_COUNT, DS_DB_AUTO_RESET,

        // screen
        DS_SCREEN_STRING,

        // DATE
        DS_DATE_TYPE, DS_DATE_ENABLE_SHIFT, DS_DATE_SHIFT, DS_DATE_SHIFT_UNIT,

        // TIME
        DS_TIME_TYPE, DS_TIME_ENABLE_SHIFT, DS_TIME_SHIFT, DS_TIME_SHIFT_UNIT,

        // AI
        DS_AI_CODE, DS_AI_DESCRIPTION, DS_AI_SAMPLE,

        // Object
        DS_OBJECT_NAME,
        /**
         * Object counter fields. The auto-reset flag maps to "<IsAutoReset>" here, while
         * DS_DB_AUTO_RESET and DS_SERIAL_AUTO_RESET map to "<AutoReset>".
         */
        DS_OBJECT_INCREASE_DIR, DS_OBJECT_INCREASE_STEP, DS_OBJECT_AUTO_RESET, DS_OBJECT_RESET_TH,
        DS_OBJECT_RESET_ORGIN_VAL, DS_OBJECT_CHANGEFREQ,

        // 序列号
        DS_SERIAL_CUR_VALUE, DS_SERIAL_RESET_TH_STR, DS_SERIAL_RESET_VALUE, DS_SERIAL_INCREASE_DIR,
        /**
         * Serial fields include two reset thresholds: DS_SERIAL_RESET_TH_STR as "<ResetThStr>" and
         * DS_SERIAL_RESET_TH_INT as "<ResetTh>".
         */
        DS_SERIAL_INCREASE_STEP, DS_SERIAL_AUTO_RESET, DS_SERIAL_RESET_TH_INT, DS_SERIAL_RESET_ORGIN_VALUE,
        DS_SERIAL_CHANGE_FREQ, DS_SERIAL_CHANGE_COUNT, DS_SERIAL_KEEP_LENGTH,

        // 文本
        TEXT_COMMON_LEFT, TEXT_COMMON_TOP, TEXT_COMMON_CENTERX, TEXT_COMMON_CENTERY, TEXT_COMMON_WIDTH,
        /**
         * Position, size, angle, colour and print flags common to the text component. Their tags
         * sit under "<Common>".
         */
        TEXT_COMMON_HEIGHT, TEXT_COMMON_ANGLE, TEXT_COMMON_FCOLOR, TEXT_COMMON_BCOLOR, TEXT_COMMON_NAME,
        TEXT_COMMON_NON_PRINTELEMENT, TEXT_COMMON_IS_PRINT_VARIANT, TEXT_COMMON_PRINT_AS_INSTRUCT,

        // 外码
        TEXT_STANDARD_LFWIDTH, TEXT_STANDARD_STANDARD_WIDTH, TEXT_STANDARD_AVE_CHAR_WIDTH, TEXT_STANDARD_FONT_HEIGHT,

        // 字库
        TEXT_LOGFONT_HEIGHT, TEXT_LOGFONT_WIDTH, TEXT_LOGFONT_ESCAPEMENT, TEXT_LOGFONT_ORIENTATION,
        /**
         * Font fields under the "<LogFont>" parent. The same set is repeated for grouped text and
         * codebar, with identical tag text.
         */
        TEXT_LOGFONT_WEIGHT, TEXT_LOGFONT_ITALIC, TEXT_LOGFONT_UNDERLINE, TEXT_LOGFONT_STRIKEOUT,
        TEXT_LOGFONT_CHARSET, TEXT_LOGFONT_OUT_PRECISION, TEXT_LOGFONT_CLIP_PRECISION, TEXT_LOGFONT_QUALITY,
        TEXT_LOGFONT_PITCH_AND_FAMILY, TEXT_LOGFONT_FACE_NAME, TEXT_ROW_SPACE, TEXT_WORD_SPACE,

        // 样式
        TEXT_STYLE_STYLE, TEXT_STYLE_SIZE_TYPE, TEXT_STYLE_AUTO_SIZE, TEXT_STYLE_HORI_ALIGN,
        /**
         * Layout and scaling fields under the "<Style>" parent.
         */
        TEXT_STYLE_VERT_ALIGN, TEXT_STYLE_MIN_FONT_SIZE, TEXT_STYLE_MAX_FONT_SIZE, TEXT_STYLE_MIN_SCALE,
        TEXT_STYLE_MAX_SCALE, TEXT_STYLE_VER_POSITION, TEXT_STYLE_HOR_POSITION, TEXT_STYLE_MIRROR,
        TEXT_STYLE_INVERSE,

        /**
         * Bitmap-font fields. Their tags are single-level, for example "<BitmapDots>", rather than
         * nested under "<Style>".
         */
        TEXT_IS_BITMAPFONT, TEXT_BITMAP_DOTS, TEXT_BITMAP_SCALE, TEXT_FONT_SIZE, // 位图字体属性
        TEXT_BITMAPFONT_NAME,

        // 拼接文本
        MULTI_GROUP_TEXT_COMMON_LEFT, MULTI_GROUP_TEXT_COMMON_TOP, MULTI_GROUP_TEXT_COMMON_CENTERX, MULTI_GROUP_TEXT_COMMON_CENTERY, MULTI_GROUP_TEXT_COMMON_WIDTH,
        /**
         * The grouped-text common block reuses the text block's tags one-for-one, so only the
         * constant distinguishes MULTI_GROUP_TEXT_COMMON_LEFT from TEXT_COMMON_LEFT.
         */
        MULTI_GROUP_TEXT_COMMON_HEIGHT, MULTI_GROUP_TEXT_COMMON_ANGLE, MULTI_GROUP_TEXT_COMMON_FCOLOR, MULTI_GROUP_TEXT_COMMON_BCOLOR, MULTI_GROUP_TEXT_COMMON_NAME,
        MULTI_GROUP_TEXT_COMMON_NON_PRINTELEMENT, MULTI_GROUP_TEXT_COMMON_IS_PRINT_VARIANT, MULTI_GROUP_TEXT_COMMON_PRINT_AS_INSTRUCT,

        // 外码
        MULTI_GROUP_TEXT_STANDARD_LFWIDTH, MULTI_GROUP_TEXT_STANDARD_STANDARD_WIDTH, MULTI_GROUP_TEXT_STANDARD_AVE_CHAR_WIDTH, MULTI_GROUP_TEXT_STANDARD_FONT_HEIGHT,
        /**
         * Three fields found only in grouped text: a directory and a text count under
         * "<Standard>", and sub-text content as a single "<SubContent>" tag.
         */
        MULTI_GROUP_TEXT_STANDARD_DIRECTORY, MULTI_GROUP_TEXT_COUNT, MULTI_GROUP_TEXT_SUBTEXT_CONTENT,

        // 字库
        MULTI_GROUP_TEXT_LOGFONT_HEIGHT, MULTI_GROUP_TEXT_LOGFONT_WIDTH, MULTI_GROUP_TEXT_LOGFONT_ESCAPEMENT, MULTI_GROUP_TEXT_LOGFONT_ORIENTATION,
        MULTI_GROUP_TEXT_LOGFONT_WEIGHT, MULTI_GROUP_TEXT_LOGFONT_ITALIC, MULTI_GROUP_TEXT_LOGFONT_UNDERLINE, MULTI_GROUP_TEXT_LOGFONT_STRIKEOUT,
        MULTI_GROUP_TEXT_LOGFONT_CHARSET, MULTI_GROUP_TEXT_LOGFONT_OUT_PRECISION, MULTI_GROUP_TEXT_LOGFONT_CLIP_PRECISION, MULTI_GROUP_TEXT_LOGFONT_QUALITY,
        MULTI_GROUP_TEXT_LOGFONT_PITCH_AND_FAMILY, MULTI_GROUP_TEXT_LOGFONT_FACE_NAME,

        // 样式
        MULTI_GROUP_TEXT_STYLE_STYLE, MULTI_GROUP_TEXT_STYLE_SIZE_TYPE, MULTI_GROUP_TEXT_STYLE_AUTO_SIZE, MULTI_GROUP_TEXT_STYLE_HORI_ALIGN,
        MULTI_GROUP_TEXT_STYLE_VERT_ALIGN, MULTI_GROUP_TEXT_STYLE_MIN_FONT_SIZE, MULTI_GROUP_TEXT_STYLE_MAX_FONT_SIZE, MULTI_GROUP_TEXT_STYLE_MIN_SCALE,
        MULTI_GROUP_TEXT_STYLE_MAX_SCALE, MULTI_GROUP_TEXT_STYLE_VER_POSITION, MULTI_GROUP_TEXT_STYLE_HOR_POSITION, MULTI_GROUP_TEXT_STYLE_MIRROR,
        MULTI_GROUP_TEXT_STYLE_INVERSE,

        MULTI_GROUP_TEXT_IS_BITMAPFONT, MULTI_GROUP_TEXT_BITMAP_DOTS, MULTI_GROUP_TEXT_BITMAP_SCALE, MULTI_GROUP_TEXT_FONT_SIZE, // 位图字体属性
        MULTI_GROUP_TEXT_BITMAPFONT_NAME,

        // 条码
        CODEBAR_COMMON_LEFT, CODEBAR_COMMON_TOP, CODEBAR_COMMON_CENTERX, CODEBAR_COMMON_CENTERY, CODEBAR_COMMON_WIDTH,
        /**
         * The codebar common block uses the same "<Common>" tags as text, except the name tag,
         * which is "<CodebarName>".
         */
        CODEBAR_COMMON_HEIGHT, CODEBAR_COMMON_ANGLE, CODEBAR_COMMON_FCOLOR, CODEBAR_COMMON_BCOLOR, CODEBAR_COMMON_NAME,
        CODEBAR_COMMON_NON_PRINTELEMENT, CODEBAR_COMMON_IS_PRINT_VARIANT, CODEBAR_COMMON_PRINT_AS_INSTRUCT,

        CODEBAR_STANDARD_TYPE, CODEBAR_STANDARD_FONT_SIZE, CODEBAR_STANDARD_WIDTH, CODEBAR_STANDARD_ROTATION,
        CODEBAR_STANDARD_FONT_NAME, CODEBAR_STANDARD_STANDARD_WIDTH, CODEBAR_STANDARD_AVE_CHAR_WIDTH,
        CODEBAR_STANDARD_BAR_WIDTH, CODEBAR_STANDARD_BAR_HEIGHT, CODEBAR_STANDARD_UINT_WIDTH, CODEBAR_STANDARD_UINT_HEIGHT,

        /**
         * Symbol settings whose tags sit under a "<Zint>" parent and use lower-case names with
         * underscores, unlike the other groups.
         */
        CODEBAR_ZINT_SYMBOLOGY, CODEBAR_ZINT_HEIGHT, CODEBAR_ZINT_WHITESPACE_WIDTH, CODEBAR_ZINT_BODER_WIDTH, CODEBAR_ZINT_OUTPUT_OPTIONS,
        CODEBAR_ZINT_FG_COLOUR, CODEBAR_ZINT_BG_COLOUR, CODEBAR_ZINT_SCALE, CODEBAR_ZINT_OPTION_1, CODEBAR_ZINT_OPTION_2, CODEBAR_ZINT_OPTION_3,
        CODEBAR_ZINT_SHOW_HRT, CODEBAR_ZINT_INPUT_MODE,

        // 字库
        CODEBAR_LOGFONT_HEIGHT, CODEBAR_LOGFONT_WIDTH, CODEBAR_LOGFONT_ESCAPEMENT, CODEBAR_LOGFONT_ORIENTATION,
        CODEBAR_LOGFONT_WEIGHT, CODEBAR_LOGFONT_ITALIC, CODEBAR_LOGFONT_UNDERLINE, CODEBAR_LOGFONT_STRIKEOUT,
        CODEBAR_LOGFONT_CHARSET, CODEBAR_LOGFONT_OUT_PRECISION, CODEBAR_LOGFONT_CLIP_PRECISION, CODEBAR_LOGFONT_QUALITY,
        CODEBAR_LOGFONT_PITCH_AND_FAMILY, CODEBAR_LOGFONT_FACE_NAME,

        // 图像
        PICTURE_COMMON_LEFT, PICTURE_COMMON_TOP, PICTURE_COMMON_CENTERX, PICTURE_COMMON_CENTERY, PICTURE_COMMON_WIDTH,
        /**
         * The picture common block. Several of its tags differ from the text, codebar and shape
         * blocks, as noted where the map entries are written.
         */
        PICTURE_COMMON_HEIGHT, PICTURE_COMMON_ANGLE, PICTURE_COMMON_FCOLOR, PICTURE_COMMON_BCOLOR, PICTURE_COMMON_NAME,
        PICTURE_COMMON_NON_PRINTELEMENT, PICTURE_COMMON_IS_PRINT_VARIANT, PICTURE_COMMON_PRINT_AS_INSTRUCT,

        PICTURE_STANDARD_PICTURE_SIZE, PICTURE_STANDARD_ORGINAL_WIDTH, PICTURE_STANDARD_ORGINAL_HEIGHT,
        PICTURE_STANDARD_BITS_PER_PIXEL, PICTURE_STANDARD_PICTURE_SOURCE, PICTURE_STANDARD_DATASOURCE, PICTURE_STANDARD_SHOW_COLOR,
        PICTURE_STANDARD_SCALE_MODE, PICTURE_STANDARD_Y_SCALE, PICTURE_STANDARD_X_SCALE, PICTURE_STANDARD_LOCK_XY,

        PICTURE_PROCESS_BRIGHTNESS, PICTURE_PROCESS_CHROMINANCE, PICTURE_PROCESS_SATURATION, PICTURE_PROCESS_CONTRAST,
        PICTURE_PROCESS_HORI_TURN, PICTURE_PROCESS_VERT_TURN, PICTURE_GRAY_THRESHOLD,

        PICTURE_REPEAT, PICTURE_REPEAT_WIDTH, PICTURE_REPEAT_HEIGHT,

        PICTURE_DATASOURCE_FROM, PICTURE_DATASOURCE_FILE_NAME, PICTURE_DATASOURCE_PICBUF_SIZE, PICTURE_DATASOURCE_PICBUF_DATA,

        // 形状
        SHAPE_COMMON_LEFT, SHAPE_COMMON_TOP, SHAPE_COMMON_CENTERX, SHAPE_COMMON_CENTERY, SHAPE_COMMON_WIDTH,
        SHAPE_COMMON_HEIGHT, SHAPE_COMMON_ANGLE, SHAPE_COMMON_FCOLOR, SHAPE_COMMON_BCOLOR, SHAPE_COMMON_NAME,
        SHAPE_COMMON_NON_PRINTELEMENT, SHAPE_COMMON_IS_PRINT_VARIANT, SHAPE_COMMON_PRINT_AS_INSTRUCT,

        /**
         * Shape settings. SHAPE_STANDARD_RIGHT and SHAPE_STANDARD_BOTTOM map to
         * "<Standard><Right>" and "<Standard><Bottom>".
         */
        SHAPE_THICKNESS, SHAPE_KIND, SHAPE_VISUAL_LINE, SHAPE_RADIUS, SHAPE_LINE_COLOR, SHAPE_FILL_COLOR, SHAPE_STANDARD_RIGHT,
        SHAPE_STANDARD_BOTTOM,

        // line
        LINE_DIRECTION,

        // 文本框
        LABEL_ZOOMX, LABEL_ZOOMY, LABEL_ALIGMENT, LABEL_LETTERSPACING, LABEL_LINEHEIGHT,
        /**
         * LABEL_* fields map to tags under "<Common>", for example "<Common><ZoomX>".
         */
        LABEL_STRIKETHROUGH, LABEL_COLORINVERSION, LABEL_BARCODELOCATION, LABEL_BARCODEALIGMENT, LABEL_FILLING,
        LABEL_RADIOS, LABEL_SHAPETYPE,LABEL_STROKEWIDTH
    }

    /**
     * Package-private map from each leaf constant to its relative tag path, filled once by an
     * anonymous-subclass initialiser when the class loads. Values are not unique: "<Shift>" serves
     * PAGE_SHIFT, DS_DATE_SHIFT and DS_TIME_SHIFT, and "<Common><Left>" serves five component
     * groups. The map therefore cannot be inverted to recover a constant from a tag alone. Each
     * value has the same bracketed form as the node paths, so
     * parserNodeStrs("<LogFont><FaceName>") yields ["LogFont", "FaceName"].
     */
    public static final HashMap<EnumTailNodeElement, String> mXmlKeyElement = new HashMap<EnumTailNodeElement, String>() {
        {
            // page
            put(EnumTailNodeElement.PAGE_PAGESIZEWIDTH_WIDTH, "<PageSizeWidth>");
            // Page entries are single-level tags. The HEIGHT constant of the page-size pair maps
            // to "<PageSizeHeight>" even though its name repeats "PAGESIZEWIDTH".
            put(EnumTailNodeElement.PAGE_PAGESIZEWIDTH_HEIGHT, "<PageSizeHeight>");
            put(EnumTailNodeElement.PAGE_LABELSIZEWIDTH_WIDTH, "<LabelSizeWidth>");
            put(EnumTailNodeElement.PAGE_LABELSIZEWIDTH_HEIGHT, "<LabelSizeHeight>");
            put(EnumTailNodeElement.PAGE_DPI, "<DPI>");
            put(EnumTailNodeElement.PAGE_PAGE_TYPE, "<PageType>");
            put(EnumTailNodeElement.PAGE_SPEED, "<Speed>");
            put(EnumTailNodeElement.PAGE_DENSITY, "<Density>");
            put(EnumTailNodeElement.PAGE_GAP_SIZE, "<GapSize>");
            put(EnumTailNodeElement.PAGE_OFFSET, "<Offset>");
            put(EnumTailNodeElement.PAGE_REFERENCE_X, "<ReferenceX>");
            put(EnumTailNodeElement.PAGE_REFERENCE_Y, "<ReferenceY>");
            put(EnumTailNodeElement.PAGE_RIBBON_ON, "<RibbonOn>");
            put(EnumTailNodeElement.PAGE_PEEL_ON, "<PeelOn>");
            put(EnumTailNodeElement.PAGE_CUTTER_MODE, "<CutterMode>");
            put(EnumTailNodeElement.PAGE_PARTIALCUTTER_ON, "<PartialCutterOn>");
            put(EnumTailNodeElement.PAGE_TEAR_ON, "<TearOn>");
            put(EnumTailNodeElement.PAGE_DIRECTION_X, "<DirectionX>");
            put(EnumTailNodeElement.PAGE_DIRECTION_Y, "<DirectionY>");
            put(EnumTailNodeElement.PAGE_SHIFT, "<Shift>");
            put(EnumTailNodeElement.PAGE_RADIUS, "<Radius>");
            put(EnumTailNodeElement.PAGE_SHAPE, "<Shape>");
            put(EnumTailNodeElement.PAGE_PRINT_FRAME, "<PrintFrame>");
            put(EnumTailNodeElement.PAGE_PRINT_DIR, "<PrintDir>");
            put(EnumTailNodeElement.PAGE_PRINT_BOTH, "<PrintBoth>");
            // Row and column counts map to the short tags "<Rows>" and "<Cols>", and their spacing
            // fields map to "<RowsSpace>" and "<ColsSpace>".
            put(EnumTailNodeElement.PAGE_PAGE_ROW, "<Rows>");
            put(EnumTailNodeElement.PAGE_PAGE_COL, "<Cols>");
            put(EnumTailNodeElement.PAGE_ROW_SPACE, "<RowsSpace>");
            put(EnumTailNodeElement.PAGE_COL_SPACE, "<ColsSpace>");
            put(EnumTailNodeElement.PAGE_LEFT_DIS, "<LeftDis>");
            put(EnumTailNodeElement.PAGE_TOP_DIS, "<TopDis>");
            put(EnumTailNodeElement.PAGE_RIGHT_DIS, "<RightDis>");
            put(EnumTailNodeElement.PAGE_BOTTOM_DIS, "<BottomDis>");
            // PAGE_PRINT_MODE maps to the tag text "<PrintMode1>", including the digit. The map
            // stores literal text, so this exact string is what a lookup returns.
            put(EnumTailNodeElement.PAGE_PRINT_MODE, "<PrintMode1>");
            put(EnumTailNodeElement.PAGE_PRINT_AS_PAGEMODE, "<PrintAsPageMode>");
            // Presence flags for the background image and the four lace images. The size, margin
            // and width or height entries that follow are keyed per image in the same order.
            put(EnumTailNodeElement.PAGE_HAVE_BK_IMAGE, "<HaveBackgroundImage>");
            put(EnumTailNodeElement.PAGE_HAVE_LEFT_LACE, "<HaveLeftLace>");
            put(EnumTailNodeElement.PAGE_HAVE_RIGHT_LACE, "<HaveRightLace>");
            put(EnumTailNodeElement.PAGE_HAVE_TOP_LACE, "<HaveTopLace>");
            put(EnumTailNodeElement.PAGE_HAVE_BOTTOM_LACE, "<HaveBottomLace>");
            put(EnumTailNodeElement.PAGE_BK_IMAGE_SIZE, "<BackgroundImageSize>");
            put(EnumTailNodeElement.PAGE_LEFT_LACE_SIZE, "<LeftLaceSize>");
            put(EnumTailNodeElement.PAGE_RIGHT_LACE_SIZE, "<RightLaceSize>");
            put(EnumTailNodeElement.PAGE_TOP_LACE_SIZE, "<TopLaceSize>");
            put(EnumTailNodeElement.PAGE_BOTTOM_LACE_SIZE, "<BottomLaceSize>");
            put(EnumTailNodeElement.PAGE_BK_IMAGE_LEFT_MARGIN, "<BkImageLeftMargin>");
            put(EnumTailNodeElement.PAGE_BK_IMAGE_RIGHT_MARGIN, "<BkImageRightMargin>");
            put(EnumTailNodeElement.PAGE_BK_IMAGE_TOP_MARGIN, "<BkImageTopMargin>");
            put(EnumTailNodeElement.PAGE_BK_IMAGE_BOTTOM_MARGIN, "<BkImageBottomMargin>");
            put(EnumTailNodeElement.PAGE_LEFT_LACE_MARGIN, "<LeftLaceMargin>");
            put(EnumTailNodeElement.PAGE_LEFT_LACE_WIDTH, "<LeftLaceWidth>");
            put(EnumTailNodeElement.PAGE_RIGHT_LACE_MARGIN, "<RightLaceMargin>");
            put(EnumTailNodeElement.PAGE_RIGHT_LACE_WIDTH, "<RightLaceWidth>");
            put(EnumTailNodeElement.PAGE_TOP_LACE_MARGIN, "<TopLaceMargin>");
            put(EnumTailNodeElement.PAGE_TOP_LACE_HEIGHT, "<TopLaceHeight>");
            put(EnumTailNodeElement.PAGE_BOTTOM_LACE_MARGIN, "<BottomLaceMargin>");
            put(EnumTailNodeElement.PAGE_BOTTOM_LACE_HEIGHT, "<BottomLaceHeight>");
            // Image data tags, spelled exactly as stored, for example "<BackgroungImageDate>".
            // Editing the text here changes the tag every lookup returns.
            put(EnumTailNodeElement.PAGE_BK_IMAGE_BUF, "<BackgroungImageDate>");
            put(EnumTailNodeElement.PAGE_LEFT_LACE_BUF, "<LeftLaceImageDate>");
            put(EnumTailNodeElement.PAGE_RIGHT_LACE_BUF, "<RightLaceImageDate>");
            put(EnumTailNodeElement.PAGE_TOP_LACE_BUF, "<TopLaceImageDate>");
            put(EnumTailNodeElement.PAGE_BOTTOM_LACE_BUF, "<BottomLaceImageDate>");

            // DS 公共标签
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_TRIM_LEFT_SPACE, "<Ctl><TrimLeftSpace>");
            // Every character-control entry is two-level, with "<Ctl>" first. parserNodeStrs on
            // any of them returns a two-element list whose first element is "Ctl".
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_TRIM_RIGHT_SPACE, "<Ctl><TrimRightSpace>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_CUT_LEFT_CHAR, "<Ctl><CutLeftChar>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_CUT_LEFT_CHAR_CNT, "<Ctl><CutLeftCharCount>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_CUT_RIGHT_CHAR, "<Ctl><CutRightChar>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_CUT_RIGHT_CHAR_CNT, "<Ctl><CutRightCharCount>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_RESERVE_LEFT_CHAR, "<Ctl><ReserveLeftChar>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_RESERVE_LEFT_CHAR_CNT, "<Ctl><ReserveLeftCharCount>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_RESERVE_RIGHT_CHAR, "<Ctl><ReserveRightChar>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_RESERVE_RIGHT_CHAR_CNT, "<Ctl><ReserveRightCharCount>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_UPPER, "<Ctl><Upper>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_LOWER, "<Ctl><Lower>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_MIN_CAPACITY_CTL, "<Ctl><MinCapacityCtl>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_ALARM_WHEN_MIN, "<Ctl><AlarmWhenMin>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_MIN_CAPACITY, "<Ctl><MinCapacity>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_MAX_CAPACITY_CTL, "<Ctl><MaxCapacityCtl>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_ALARM_WHEN_MAX, "<Ctl><AlarmWhenMax>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_MAX_CAPACITY, "<Ctl><MaxCapacity>");
            put(EnumTailNodeElement.DS_COMMON_RESERVE_MODE_WHEN_MAX, "<Ctl><ReserveModeWhenMax>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_FILL_MODE_WHEN_MIN, "<Ctl><FillModeWhenMin>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_FILL_CHAR, "<Ctl><FillChar>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_PREFIX, "<Ctl><Prefix>");
            put(EnumTailNodeElement.DS_COMMON_CHAR_CTL_SUFFIX, "<Ctl><Suffix>");
            // These data-source entries are single-level, outside the "<Ctl>" group.
            // DS_COMMON_SHARED_COMMPONENT_NAME maps to "<SharedComponentName>".
            put(EnumTailNodeElement.DS_COMMON_KIND, "<DsKind>");
            put(EnumTailNodeElement.DS_COMMON_SHARED_COMMPONENT_NAME, "<SharedComponentName>");
            put(EnumTailNodeElement.DS_COMMON_FIELD_ID, "<FieldId>");
            put(EnumTailNodeElement.DS_COMMON_OBJECT_CONTENT, "<ObjContent>");

            // screen
            put(EnumTailNodeElement.DS_SCREEN_STRING, "<String>");

            // DB
            put(EnumTailNodeElement.DS_DB_ALIAS, "<DbAlias>");
            // Database entries are single-level. DS_DB_SOURCE maps to the plain "<Source>" and
            // DS_DB_USE_TABLES to "<UsedTables>".
            put(EnumTailNodeElement.DS_DB_TYPE, "<DbType>");
            put(EnumTailNodeElement.DS_DB_SOURCE, "<Source>");
            put(EnumTailNodeElement.DS_DB_NAME, "<DbName>");
            put(EnumTailNodeElement.DS_DB_USE_TABLES, "<UsedTables>");
            put(EnumTailNodeElement.DS_DB_CONDITION, "<Condition>");
            put(EnumTailNodeElement.DS_DB_SQLSTRING, "<SqlString>");
            put(EnumTailNodeElement.DS_DB_FIELD, "<DbField>");
            put(EnumTailNodeElement.DS_DB_HDR, "<Hdr>");
            put(EnumTailNodeElement.DS_DB_CUR_RECORD, "<CurRecord>");

            // app serial
            put(EnumTailNodeElement.DS_DB_INCREASE_DIR, "<IncreaseDir>");
            // These share tag text with the serial and object entries below. "<IncreaseDir>"
            // alone, for instance, belongs to three different constants.
            put(EnumTailNodeElement.DS_DB_MAX_LIMIT, "<MaxLimit>");
            put(EnumTailNodeElement.DS_DB_RESET_VAL, "<ResetVal>");
            put(EnumTailNodeElement.DS_DB_INCREASE_STEP, "<IncreaseStep>");
            put(EnumTailNodeElement.DS_DB_CHANGE_FREQ, "<ChangeFreq>");
            put(EnumTailNodeElement.DS_DB_CHANGE_COUNT, "<ChangeCount>");
            put(EnumTailNodeElement.DS_DB_AUTO_RESET, "<AutoReset>");

            // DATE
            put(EnumTailNodeElement.DS_DATE_TYPE, "<DateType>");
            put(EnumTailNodeElement.DS_DATE_ENABLE_SHIFT, "<EnShift>");
            // "<Shift>" is also PAGE_SHIFT's tag, and "<EnShift>" and "<ShiftUnit>" are repeated
            // for the time group. The section a tag belongs to is not encoded in the value.
            put(EnumTailNodeElement.DS_DATE_SHIFT, "<Shift>");
            put(EnumTailNodeElement.DS_DATE_SHIFT_UNIT, "<ShiftUnit>");

            // TIME
            put(EnumTailNodeElement.DS_TIME_TYPE, "<TimeType>");
            // The time entries mirror the date entries tag for tag. Only the type tag differs:
            // "<TimeType>" instead of "<DateType>".
            put(EnumTailNodeElement.DS_TIME_ENABLE_SHIFT, "<EnShift>");
            put(EnumTailNodeElement.DS_TIME_SHIFT, "<Shift>");
            put(EnumTailNodeElement.DS_TIME_SHIFT_UNIT, "<ShiftUnit>");

            // AI
            put(EnumTailNodeElement.DS_AI_CODE, "<AiCode>");
            // AI entries are single-level tags.
            put(EnumTailNodeElement.DS_AI_DESCRIPTION, "<Description>");
            put(EnumTailNodeElement.DS_AI_SAMPLE, "<Sample>");

            // Object
            put(EnumTailNodeElement.DS_OBJECT_NAME, "<ObjectName>");
            // Object counter tags. The reset threshold is "<ResetTh>", the same text as
            // DS_SERIAL_RESET_TH_INT, and the reset origin is "<ResetOrginVal>", the same as
            // DS_SERIAL_RESET_ORGIN_VALUE.
            put(EnumTailNodeElement.DS_OBJECT_INCREASE_DIR, "<IncreaseDir>");
            put(EnumTailNodeElement.DS_OBJECT_INCREASE_STEP, "<IncreaseStep>");
            put(EnumTailNodeElement.DS_OBJECT_AUTO_RESET, "<IsAutoReset>");
            put(EnumTailNodeElement.DS_OBJECT_RESET_TH, "<ResetTh>");
            put(EnumTailNodeElement.DS_OBJECT_RESET_ORGIN_VAL, "<ResetOrginVal>");
            put(EnumTailNodeElement.DS_OBJECT_CHANGEFREQ, "<ChangeFreq>");

            // 序列号
            put(EnumTailNodeElement.DS_SERIAL_CUR_VALUE, "<CurValue>");
            // The string threshold is "<ResetThStr>", distinct from the integer threshold's
            // "<ResetTh>" two entries below.
            put(EnumTailNodeElement.DS_SERIAL_RESET_TH_STR, "<ResetThStr>");
            put(EnumTailNodeElement.DS_SERIAL_RESET_VALUE, "<ResetValue>");
            put(EnumTailNodeElement.DS_SERIAL_INCREASE_DIR, "<IncreaseDir>");
            put(EnumTailNodeElement.DS_SERIAL_INCREASE_STEP, "<IncreaseStep>");
            put(EnumTailNodeElement.DS_SERIAL_AUTO_RESET, "<AutoReset>");
            put(EnumTailNodeElement.DS_SERIAL_RESET_TH_INT, "<ResetTh>");
            put(EnumTailNodeElement.DS_SERIAL_RESET_ORGIN_VALUE, "<ResetOrginVal>");
            put(EnumTailNodeElement.DS_SERIAL_CHANGE_FREQ, "<ChangeFreq>");
            put(EnumTailNodeElement.DS_SERIAL_CHANGE_COUNT, "<ChangeCount>");
            put(EnumTailNodeElement.DS_SERIAL_KEEP_LENGTH, "<KeepLength>");

            // 文本
            put(EnumTailNodeElement.TEXT_COMMON_LEFT, "<Common><Left>");
            // The text common block. These "<Common>" tags, other than the name, are reused
            // verbatim by grouped text, codebar and shape.
            put(EnumTailNodeElement.TEXT_COMMON_TOP, "<Common><Top>");
            put(EnumTailNodeElement.TEXT_COMMON_CENTERX, "<Common><CenterX>");
            put(EnumTailNodeElement.TEXT_COMMON_CENTERY, "<Common><CenterY>");
            put(EnumTailNodeElement.TEXT_COMMON_WIDTH, "<Common><Width>");
            put(EnumTailNodeElement.TEXT_COMMON_HEIGHT, "<Common><Height>");
            put(EnumTailNodeElement.TEXT_COMMON_ANGLE, "<Common><Angle>");
            put(EnumTailNodeElement.TEXT_COMMON_FCOLOR, "<Common><FrontColor>");
            put(EnumTailNodeElement.TEXT_COMMON_BCOLOR, "<Common><BackgroundColor>");
            // Each component group has its own name tag: "<TextName>" here, "<CodebarName>" for
            // codebars, "<ShapeName>" for shapes, and "<ObjName>" for pictures.
            put(EnumTailNodeElement.TEXT_COMMON_NAME, "<Common><TextName>");
            put(EnumTailNodeElement.TEXT_COMMON_NON_PRINTELEMENT, "<Common><NonPrintElement>");
            put(EnumTailNodeElement.TEXT_COMMON_IS_PRINT_VARIANT, "<Common><IsPrintVariant>");
            put(EnumTailNodeElement.TEXT_COMMON_PRINT_AS_INSTRUCT, "<Common><PrintAsInstruct>");
            // 外码
            put(EnumTailNodeElement.TEXT_STANDARD_LFWIDTH, "<Standard><LfWidth>");
            // Text measurement tags under "<Standard>". The codebar group reuses "<StandardWidth>"
            // and "<AveCharWidth>".
            put(EnumTailNodeElement.TEXT_STANDARD_STANDARD_WIDTH, "<Standard><StandardWidth>");
            put(EnumTailNodeElement.TEXT_STANDARD_AVE_CHAR_WIDTH, "<Standard><AveCharWidth>");
            put(EnumTailNodeElement.TEXT_STANDARD_FONT_HEIGHT, "<Standard><FontHeight>");
            // 字库
            put(EnumTailNodeElement.TEXT_LOGFONT_HEIGHT, "<LogFont><Height>");
            // The "<LogFont>" child tags are identical across text, grouped text and codebar.
            put(EnumTailNodeElement.TEXT_LOGFONT_WIDTH, "<LogFont><Width>");
            put(EnumTailNodeElement.TEXT_LOGFONT_ESCAPEMENT, "<LogFont><Escapement>");
            put(EnumTailNodeElement.TEXT_LOGFONT_ORIENTATION, "<LogFont><Orientation>");
            put(EnumTailNodeElement.TEXT_LOGFONT_WEIGHT, "<LogFont><Weight>");
            put(EnumTailNodeElement.TEXT_LOGFONT_ITALIC, "<LogFont><Italic>");
            // The underline tag is "<fUnderline>", with a leading "f", unlike its neighbours. This
            // exact text is what lookups return.
            put(EnumTailNodeElement.TEXT_LOGFONT_UNDERLINE, "<LogFont><fUnderline>");
            put(EnumTailNodeElement.TEXT_LOGFONT_STRIKEOUT, "<LogFont><StrikeOut>");
            put(EnumTailNodeElement.TEXT_LOGFONT_CHARSET, "<LogFont><CharSet>");
            put(EnumTailNodeElement.TEXT_LOGFONT_OUT_PRECISION, "<LogFont><OutPrecision>");
            put(EnumTailNodeElement.TEXT_LOGFONT_CLIP_PRECISION, "<LogFont><ClipPrecision>");
            put(EnumTailNodeElement.TEXT_LOGFONT_QUALITY, "<LogFont><Quality>");
            put(EnumTailNodeElement.TEXT_LOGFONT_PITCH_AND_FAMILY, "<LogFont><PitchAndFamily>");
            put(EnumTailNodeElement.TEXT_LOGFONT_FACE_NAME, "<LogFont><FaceName>");
            // 样式
            put(EnumTailNodeElement.TEXT_STYLE_STYLE, "<Style><Style>");
            // Style tags are two-level under "<Style>". TEXT_STYLE_STYLE maps to "<Style><Style>",
            // so the parent and child names are the same.
            put(EnumTailNodeElement.TEXT_STYLE_SIZE_TYPE, "<Style><SizeType>");
            put(EnumTailNodeElement.TEXT_STYLE_AUTO_SIZE, "<Style><AutoSize>");
            put(EnumTailNodeElement.TEXT_STYLE_HORI_ALIGN, "<Style><HoriAlign>");
            put(EnumTailNodeElement.TEXT_STYLE_VERT_ALIGN, "<Style><VertAlign>");
            put(EnumTailNodeElement.TEXT_STYLE_MIN_FONT_SIZE, "<Style><MinFontSize>");
            put(EnumTailNodeElement.TEXT_STYLE_MAX_FONT_SIZE, "<Style><MaxFontSize>");
            put(EnumTailNodeElement.TEXT_STYLE_MIN_SCALE, "<Style><MinScale>");
            // The maximum-scale tag text is "<Style><MaxSacle>", stored literally. The same text
            // is used for grouped text.
            put(EnumTailNodeElement.TEXT_STYLE_MAX_SCALE, "<Style><MaxSacle>");
            put(EnumTailNodeElement.TEXT_STYLE_VER_POSITION, "<Style><VerPosition>");
            put(EnumTailNodeElement.TEXT_STYLE_HOR_POSITION, "<Style><HorPosition>");
            put(EnumTailNodeElement.TEXT_STYLE_MIRROR, "<Style><Mirror>");
            put(EnumTailNodeElement.TEXT_STYLE_INVERSE, "<Style><Inverse>");

            // TEXT_WORD_SPACE maps to "<ColSpace>", not a tag named after words. Both spacing tags
            // are single-level.
            put(EnumTailNodeElement.TEXT_ROW_SPACE, "<RowSpace>");
            put(EnumTailNodeElement.TEXT_WORD_SPACE, "<ColSpace>");

            // Bitmap-font tags are single-level. Grouped text reuses the same five tag strings.
            put(EnumTailNodeElement.TEXT_IS_BITMAPFONT, "<IsBitmapFont>");
            put(EnumTailNodeElement.TEXT_BITMAP_DOTS, "<BitmapDots>");
            put(EnumTailNodeElement.TEXT_BITMAP_SCALE, "<BitmapScale>");
            put(EnumTailNodeElement.TEXT_FONT_SIZE, "<FontSize>");
            put(EnumTailNodeElement.TEXT_BITMAPFONT_NAME, "<BitmapFontName>");

            // 拼接文本
            // 文本
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_LEFT, "<Common><Left>");
            // Grouped text repeats the text entries with the same tag text, so a component's tag
            // path must be combined with its own section path to tell the two apart.
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_TOP, "<Common><Top>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_CENTERX, "<Common><CenterX>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_CENTERY, "<Common><CenterY>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_WIDTH, "<Common><Width>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_HEIGHT, "<Common><Height>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_ANGLE, "<Common><Angle>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_FCOLOR, "<Common><FrontColor>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_BCOLOR, "<Common><BackgroundColor>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_NAME, "<Common><TextName>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_NON_PRINTELEMENT, "<Common><NonPrintElement>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_IS_PRINT_VARIANT, "<Common><IsPrintVariant>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_PRINT_AS_INSTRUCT, "<Common><PrintAsInstruct>");
            // 外码
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STANDARD_LFWIDTH, "<Standard><LfWidth>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STANDARD_STANDARD_WIDTH, "<Standard><StandardWidth>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STANDARD_AVE_CHAR_WIDTH, "<Standard><AveCharWidth>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STANDARD_FONT_HEIGHT, "<Standard><FontHeight>");
            // Directory and count sit under "<Standard>", but sub-text content is the single tag
            // "<SubContent>".
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STANDARD_DIRECTORY, "<Standard><Directory>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_COUNT, "<Standard><TextCount>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_SUBTEXT_CONTENT, "<SubContent>");

            // 字库
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_HEIGHT, "<LogFont><Height>");
            // Same "<LogFont>" tags as the text group, including "<fUnderline>".
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_WIDTH, "<LogFont><Width>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_ESCAPEMENT, "<LogFont><Escapement>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_ORIENTATION, "<LogFont><Orientation>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_WEIGHT, "<LogFont><Weight>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_ITALIC, "<LogFont><Italic>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_UNDERLINE, "<LogFont><fUnderline>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_STRIKEOUT, "<LogFont><StrikeOut>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_CHARSET, "<LogFont><CharSet>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_OUT_PRECISION, "<LogFont><OutPrecision>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_CLIP_PRECISION, "<LogFont><ClipPrecision>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_QUALITY, "<LogFont><Quality>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_PITCH_AND_FAMILY, "<LogFont><PitchAndFamily>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_FACE_NAME, "<LogFont><FaceName>");

            // 样式
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_STYLE, "<Style><Style>");
            // Same "<Style>" tags as the text group, including "<MaxSacle>".
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_SIZE_TYPE, "<Style><SizeType>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_AUTO_SIZE, "<Style><AutoSize>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_HORI_ALIGN, "<Style><HoriAlign>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_VERT_ALIGN, "<Style><VertAlign>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_MIN_FONT_SIZE, "<Style><MinFontSize>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_MAX_FONT_SIZE, "<Style><MaxFontSize>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_MIN_SCALE, "<Style><MinScale>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_MAX_SCALE, "<Style><MaxSacle>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_VER_POSITION, "<Style><VerPosition>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_HOR_POSITION, "<Style><HorPosition>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_MIRROR, "<Style><Mirror>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_STYLE_INVERSE, "<Style><Inverse>");

            // Same single-level bitmap-font tags as the text group.
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_IS_BITMAPFONT, "<IsBitmapFont>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_BITMAP_DOTS, "<BitmapDots>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_BITMAP_SCALE, "<BitmapScale>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_FONT_SIZE, "<FontSize>");
            put(EnumTailNodeElement.MULTI_GROUP_TEXT_BITMAPFONT_NAME, "<BitmapFontName>");

            // 条码
            put(EnumTailNodeElement.CODEBAR_COMMON_LEFT, "<Common><Left>");
            // The codebar common block matches the text block except for the name tag.
            put(EnumTailNodeElement.CODEBAR_COMMON_TOP, "<Common><Top>");
            put(EnumTailNodeElement.CODEBAR_COMMON_CENTERX, "<Common><CenterX>");
            put(EnumTailNodeElement.CODEBAR_COMMON_CENTERY, "<Common><CenterY>");
            put(EnumTailNodeElement.CODEBAR_COMMON_WIDTH, "<Common><Width>");
            put(EnumTailNodeElement.CODEBAR_COMMON_HEIGHT, "<Common><Height>");
            put(EnumTailNodeElement.CODEBAR_COMMON_ANGLE, "<Common><Angle>");
            put(EnumTailNodeElement.CODEBAR_COMMON_FCOLOR, "<Common><FrontColor>");
            put(EnumTailNodeElement.CODEBAR_COMMON_BCOLOR, "<Common><BackgroundColor>");
            put(EnumTailNodeElement.CODEBAR_COMMON_NAME, "<Common><CodebarName>");
            put(EnumTailNodeElement.CODEBAR_COMMON_NON_PRINTELEMENT, "<Common><NonPrintElement>");
            put(EnumTailNodeElement.CODEBAR_COMMON_IS_PRINT_VARIANT, "<Common><IsPrintVariant>");
            put(EnumTailNodeElement.CODEBAR_COMMON_PRINT_AS_INSTRUCT, "<Common><PrintAsInstruct>");
            // 外码
            put(EnumTailNodeElement.CODEBAR_STANDARD_TYPE, "<Standard><Type>");
            // CODEBAR_STANDARD_WIDTH maps to "<Standard><Width>" while CODEBAR_COMMON_WIDTH maps
            // to "<Common><Width>". Only the parent tag separates them.
            put(EnumTailNodeElement.CODEBAR_STANDARD_FONT_SIZE, "<Standard><FontSize>");
            put(EnumTailNodeElement.CODEBAR_STANDARD_WIDTH, "<Standard><Width>");
            put(EnumTailNodeElement.CODEBAR_STANDARD_ROTATION, "<Standard><Rotation>");
            put(EnumTailNodeElement.CODEBAR_STANDARD_FONT_NAME, "<Standard><FontName>");
            put(EnumTailNodeElement.CODEBAR_STANDARD_STANDARD_WIDTH, "<Standard><StandardWidth>");
            put(EnumTailNodeElement.CODEBAR_STANDARD_AVE_CHAR_WIDTH, "<Standard><AveCharWidth>");
            // Entries here are not in the enum's declaration order. A HashMap keeps no insertion
            // order, so the order of puts does not affect lookups.
            put(EnumTailNodeElement.CODEBAR_STANDARD_UINT_WIDTH, "<Standard><UintWidth>");
            put(EnumTailNodeElement.CODEBAR_STANDARD_UINT_HEIGHT, "<Standard><UintHeight>");
            put(EnumTailNodeElement.CODEBAR_STANDARD_BAR_WIDTH, "<Standard><BarWidth>");
            put(EnumTailNodeElement.CODEBAR_STANDARD_BAR_HEIGHT, "<Standard><BarHeight>");

            // zint
            put(EnumTailNodeElement.CODEBAR_ZINT_SYMBOLOGY, "<Zint><symbology>");
            // The Zint child tags are lower-case with underscores, for example "border_width" for
            // the constant CODEBAR_ZINT_BODER_WIDTH.
            put(EnumTailNodeElement.CODEBAR_ZINT_HEIGHT, "<Zint><height>");
            put(EnumTailNodeElement.CODEBAR_ZINT_WHITESPACE_WIDTH, "<Zint><whitespace_width>");
            put(EnumTailNodeElement.CODEBAR_ZINT_BODER_WIDTH, "<Zint><border_width>");
            put(EnumTailNodeElement.CODEBAR_ZINT_OUTPUT_OPTIONS, "<Zint><output_options>");
            put(EnumTailNodeElement.CODEBAR_ZINT_FG_COLOUR, "<Zint><fgcolour>");
            put(EnumTailNodeElement.CODEBAR_ZINT_BG_COLOUR, "<Zint><bgcolour>");
            put(EnumTailNodeElement.CODEBAR_ZINT_SCALE, "<Zint><scale>");
            put(EnumTailNodeElement.CODEBAR_ZINT_OPTION_1, "<Zint><option_1>");
            put(EnumTailNodeElement.CODEBAR_ZINT_OPTION_2, "<Zint><option_2>");
            put(EnumTailNodeElement.CODEBAR_ZINT_OPTION_3, "<Zint><option_3>");
            put(EnumTailNodeElement.CODEBAR_ZINT_SHOW_HRT, "<Zint><show_hrt>");
            put(EnumTailNodeElement.CODEBAR_ZINT_INPUT_MODE, "<Zint><input_mode>");


            // 字库
            put(EnumTailNodeElement.CODEBAR_LOGFONT_HEIGHT, "<LogFont><Height>");
            // Same "<LogFont>" tag set as the text group.
            put(EnumTailNodeElement.CODEBAR_LOGFONT_WIDTH, "<LogFont><Width>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_ESCAPEMENT, "<LogFont><Escapement>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_ORIENTATION, "<LogFont><Orientation>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_WEIGHT, "<LogFont><Weight>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_ITALIC, "<LogFont><Italic>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_UNDERLINE, "<LogFont><fUnderline>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_STRIKEOUT, "<LogFont><StrikeOut>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_CHARSET, "<LogFont><CharSet>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_OUT_PRECISION, "<LogFont><OutPrecision>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_CLIP_PRECISION, "<LogFont><ClipPrecision>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_QUALITY, "<LogFont><Quality>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_PITCH_AND_FAMILY, "<LogFont><PitchAndFamily>");
            put(EnumTailNodeElement.CODEBAR_LOGFONT_FACE_NAME, "<LogFont><FaceName>");
            // 图像
            put(EnumTailNodeElement.PICTURE_COMMON_LEFT, "<Common><Left>");
            // The picture common block shares Left through FrontColor with the other groups. The
            // following tags differ, so a shared table of common tags cannot be used for pictures.
            put(EnumTailNodeElement.PICTURE_COMMON_TOP, "<Common><Top>");
            put(EnumTailNodeElement.PICTURE_COMMON_CENTERX, "<Common><CenterX>");
            put(EnumTailNodeElement.PICTURE_COMMON_CENTERY, "<Common><CenterY>");
            put(EnumTailNodeElement.PICTURE_COMMON_WIDTH, "<Common><Width>");
            put(EnumTailNodeElement.PICTURE_COMMON_HEIGHT, "<Common><Height>");
            put(EnumTailNodeElement.PICTURE_COMMON_ANGLE, "<Common><Angle>");
            put(EnumTailNodeElement.PICTURE_COMMON_FCOLOR, "<Common><FrontColor>");
            // Picture-only variants: "<BackColor>" rather than "<BackgroundColor>", "<ObjName>",
            // "<IsNonPrintElement>" and "<IsPrintVariable>".
            put(EnumTailNodeElement.PICTURE_COMMON_BCOLOR, "<Common><BackColor>");
            put(EnumTailNodeElement.PICTURE_COMMON_NAME, "<Common><ObjName>");
            put(EnumTailNodeElement.PICTURE_COMMON_NON_PRINTELEMENT, "<Common><IsNonPrintElement>");
            put(EnumTailNodeElement.PICTURE_COMMON_IS_PRINT_VARIANT, "<Common><IsPrintVariable>");
            put(EnumTailNodeElement.PICTURE_COMMON_PRINT_AS_INSTRUCT, "<Common><PrintAsInstruct>");
            // 外码
            put(EnumTailNodeElement.PICTURE_STANDARD_PICTURE_SIZE, "<Standard><PictureSize>");
            // Picture metadata under "<Standard>", with tag text spelled "Orginal" as stored.
            put(EnumTailNodeElement.PICTURE_STANDARD_ORGINAL_WIDTH, "<Standard><OrginalWidth>");
            put(EnumTailNodeElement.PICTURE_STANDARD_ORGINAL_HEIGHT, "<Standard><OrginalHeight>");
            put(EnumTailNodeElement.PICTURE_STANDARD_BITS_PER_PIXEL, "<Standard><BitsPerPixel>");
            put(EnumTailNodeElement.PICTURE_STANDARD_PICTURE_SOURCE, "<Standard><PictureSource>");
            put(EnumTailNodeElement.PICTURE_STANDARD_DATASOURCE, "<Standard><DataSource>");
            put(EnumTailNodeElement.PICTURE_STANDARD_SHOW_COLOR, "<Standard><ShowColor>");
            put(EnumTailNodeElement.PICTURE_STANDARD_SCALE_MODE, "<Standard><ScaleMode>");
            put(EnumTailNodeElement.PICTURE_STANDARD_Y_SCALE, "<Standard><YScale>");
            put(EnumTailNodeElement.PICTURE_STANDARD_X_SCALE, "<Standard><XScale>");
            put(EnumTailNodeElement.PICTURE_STANDARD_LOCK_XY, "<Standard><LockXY>");
            // 图像
            put(EnumTailNodeElement.PICTURE_PROCESS_BRIGHTNESS, "<Process><Brightness>");
            // Image adjustment settings under "<Process>". The two turn constants map to tags
            // named "HoriMirror" and "VertMirror".
            put(EnumTailNodeElement.PICTURE_PROCESS_CHROMINANCE, "<Process><Chrominance>");
            put(EnumTailNodeElement.PICTURE_PROCESS_SATURATION, "<Process><Saturation>");
            put(EnumTailNodeElement.PICTURE_PROCESS_CONTRAST, "<Process><Contrast>");
            put(EnumTailNodeElement.PICTURE_PROCESS_HORI_TURN, "<Process><HoriMirror>");
            put(EnumTailNodeElement.PICTURE_PROCESS_VERT_TURN, "<Process><VertMirror>");
            // The gray threshold is a single-level tag outside "<Process>", unlike the entries
            // just above it.
            put(EnumTailNodeElement.PICTURE_GRAY_THRESHOLD, "<GrayThreshold>");

            // Repeat settings are three single-level tags.
            put(EnumTailNodeElement.PICTURE_REPEAT, "<Repeat>");
            put(EnumTailNodeElement.PICTURE_REPEAT_WIDTH, "<RepeatWidth>");
            put(EnumTailNodeElement.PICTURE_REPEAT_HEIGHT, "<RepeatHeight>");

            // 图像数据源
            put(EnumTailNodeElement.PICTURE_DATASOURCE_FROM, "<PictureFrom>");
            // The file name is single-level, while the picture buffer's size and data are
            // two-level under "<PictureBuffer>".
            put(EnumTailNodeElement.PICTURE_DATASOURCE_FILE_NAME, "<FileName>");
            put(EnumTailNodeElement.PICTURE_DATASOURCE_PICBUF_SIZE, "<PictureBuffer><Size>");
            put(EnumTailNodeElement.PICTURE_DATASOURCE_PICBUF_DATA, "<PictureBuffer><Data>");
            // 形状
            put(EnumTailNodeElement.SHAPE_COMMON_LEFT, "<Common><Left>");
            // The shape common block matches the text block except for "<ShapeName>".
            put(EnumTailNodeElement.SHAPE_COMMON_TOP, "<Common><Top>");
            put(EnumTailNodeElement.SHAPE_COMMON_CENTERX, "<Common><CenterX>");
            put(EnumTailNodeElement.SHAPE_COMMON_CENTERY, "<Common><CenterY>");
            put(EnumTailNodeElement.SHAPE_COMMON_WIDTH, "<Common><Width>");
            put(EnumTailNodeElement.SHAPE_COMMON_HEIGHT, "<Common><Height>");
            put(EnumTailNodeElement.SHAPE_COMMON_ANGLE, "<Common><Angle>");
            put(EnumTailNodeElement.SHAPE_COMMON_FCOLOR, "<Common><FrontColor>");
            put(EnumTailNodeElement.SHAPE_COMMON_BCOLOR, "<Common><BackgroundColor>");
            put(EnumTailNodeElement.SHAPE_COMMON_NAME, "<Common><ShapeName>");
            put(EnumTailNodeElement.SHAPE_COMMON_NON_PRINTELEMENT, "<Common><NonPrintElement>");
            put(EnumTailNodeElement.SHAPE_COMMON_IS_PRINT_VARIANT, "<Common><IsPrintVariant>");
            put(EnumTailNodeElement.SHAPE_COMMON_PRINT_AS_INSTRUCT, "<Common><PrintAsInstruct>");
            // 标准
            put(EnumTailNodeElement.SHAPE_THICKNESS, "<Standard><Thickness>");
            // Shape settings under "<Standard>". "<Standard><Radius>" is two-level, while
            // PAGE_RADIUS maps to the single-level "<Radius>".
            put(EnumTailNodeElement.SHAPE_KIND, "<Standard><Kind>");
            put(EnumTailNodeElement.SHAPE_VISUAL_LINE, "<Standard><VisualLine>");

            put(EnumTailNodeElement.SHAPE_RADIUS, "<Standard><Radius>");
            put(EnumTailNodeElement.SHAPE_LINE_COLOR, "<Standard><LineColor>");
            put(EnumTailNodeElement.SHAPE_FILL_COLOR, "<Standard><FillColor>");
            put(EnumTailNodeElement.SHAPE_STANDARD_RIGHT, "<Standard><Right>");
            put(EnumTailNodeElement.SHAPE_STANDARD_BOTTOM, "<Standard><Bottom>");

            // The line group's only entry. It sits under "<Standard>" like the shape settings,
            // with the tag "VisualLineDirection".
            put(EnumTailNodeElement.LINE_DIRECTION, "<Standard><VisualLineDirection>");

            // 文本框
            put(EnumTailNodeElement.LABEL_ZOOMX, "<Common><ZoomX>");
            // LABEL_* entries all sit under "<Common>", so their parent tag matches the component
            // common blocks, and only the child tag distinguishes them.
            put(EnumTailNodeElement.LABEL_ZOOMY, "<Common><ZoomY>");
            put(EnumTailNodeElement.LABEL_ALIGMENT, "<Common><Aligment>");
            put(EnumTailNodeElement.LABEL_LETTERSPACING, "<Common><LetterSpacing>");
            put(EnumTailNodeElement.LABEL_LINEHEIGHT, "<Common><LineHeight>");
            put(EnumTailNodeElement.LABEL_STRIKETHROUGH, "<Common><StrikeThrough>");
            put(EnumTailNodeElement.LABEL_COLORINVERSION, "<Common><ColorInversion>");
            put(EnumTailNodeElement.LABEL_BARCODELOCATION, "<Common><BarcodeLocation>");
            // Tag text is kept exactly as stored, for example "<BArcodeAligment>" and
            // "<Aligment>". A lookup returns these literal strings.
            put(EnumTailNodeElement.LABEL_BARCODEALIGMENT, "<Common><BArcodeAligment>");
            put(EnumTailNodeElement.LABEL_FILLING, "<Common><Filling>");

            // These are the last entries in the initialiser. Every EnumTailNodeElement constant
            // except TAG_NULL, PAGE_SCALE, PAGE_LAYOUT_BYONESELF and PAGE_MULTILE_LABEL now has a
            // tag.
            put(EnumTailNodeElement.LABEL_RADIOS, "<Common><Radios>");
            put(EnumTailNodeElement.LABEL_SHAPETYPE, "<Common><ShapeType>");
            put(EnumTailNodeElement.LABEL_STROKEWIDTH, "<Common><StrokeWidth>");
        }
    };
}
