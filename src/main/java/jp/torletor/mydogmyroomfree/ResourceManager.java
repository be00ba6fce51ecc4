/*
 * Maps small integer indices from the rendering code to Android drawable resource IDs.
 * getTextureResourceId is the main table. It rebuilds its array on every call, so the entries
 * picked by get2dResourceByLocale follow whatever setLocaleFlag stored last. Its entry 96 asks
 * getDogColorResource for a shadow, based on the dog type reported by GTRenderer's native getters.
 * getDogColorResource adds those native type and color indices to offsets computed by
 * getDogTexIdNum. getTextureResourceId and getModelResource catch an out-of-range index, log it
 * and return -1, while getDogColorResource and getDogMenuResource index their arrays with no such
 * guard.
 */
package jp.torletor.mydogmyroomfree;

import android.util.Log;

public class ResourceManager {

	/**
	 * Selects which argument get2dResourceByLocale returns: true picks the first (jp) ID and false
	 * the second (en). As a static boolean it starts out false, so the en drawables are used until
	 * setLocaleFlag(true) is called.
	 */
	private static boolean m_LocaleFlag;
	
	/**
	 * Affects only lookups made after this call; an ID that getTextureResourceId has already
	 * returned keeps the locale that was in effect when it was fetched.
	 */
	public static void setLocaleFlag(boolean localeFlag){
		m_LocaleFlag = localeFlag;
	}
	
	/**
	 * Any num outside the table, including a negative one, raises an exception. The catch block
	 * logs it with the tag testpas and the index, and the method returns -1 instead of throwing.
	 */
	public static int getModelResource(int num){
		int[] arrayOfModelID = {
		};

		int model = -1;
		try{
			model = arrayOfModelID[num];
		}catch(Exception e){
			Log.d("testpas","getModelResource!!num:"+num);
			e.printStackTrace();
		}
		return model;
	}
	
	
	/**
	 * Both arguments are drawable IDs. Passing the same ID twice, as entry 321 of the texture
	 * table does, makes that entry independent of the locale.
	 */
	private static int get2dResourceByLocale( int jp, int en ){
		if( m_LocaleFlag ){
			return jp;
		}
		else{
			return en;
		}
	}
	
    /**
     * Returns a drawable for the current native dog type and color. num 0 reads sImgDogColor, 1
     * and 2 read the two sImgDogEye slots for that color, and 3 reads sImgDogShadow; any other num
     * falls through the switch and returns -1.
     */
    private static int getDogColorResource( int num )
    {
        int[] sImgDogColor =
            {
                R.drawable.dog_10,        R.drawable.dog_11,        R.drawable.dog_12,        R.drawable.dog_13,
                R.drawable.dog_20,        R.drawable.dog_21,        R.drawable.dog_22,        R.drawable.dog_23,
                R.drawable.dog_31,      R.drawable.dog_33,
                R.drawable.dog_40,        R.drawable.dog_41,        R.drawable.dog_42,        R.drawable.dog_43,
                R.drawable.dog_50,      R.drawable.dog_53,
                R.drawable.dog_60,        R.drawable.dog_61,        R.drawable.dog_62,        R.drawable.dog_63,
                R.drawable.dog_70,        R.drawable.dog_71,        R.drawable.dog_72,        R.drawable.dog_73,
                R.drawable.cat00_00, R.drawable.cat30_00, R.drawable.cat40_00, R.drawable.cat50_00,
            };
        
        int[] sImgDogEye = new int[]{};

        int[] sImgDogShadow =
            {
                R.drawable.shadow,
                R.drawable.shadow_cat,
            };

        int ret = -1;
        // A -1 from either native getter is treated as 0, so the offset arithmetic below never
        // starts from a negative type or color.
        int idx_pattern = GTRenderer.ndkGetNowDogType();
        if( idx_pattern == -1 )
        	idx_pattern = 0;
        int idx_color = GTRenderer.ndkGetNowDogColor();
        if( idx_color == -1 )
        	idx_color = 0;

        // For each type from 0 to 8, the eye offset from getDogTexIdNum is exactly twice the color
        // offset, which fits the two eye slots per color used by cases 1 and 2. Example: type 1,
        // color 2 gives color index 4+2 = 6 and eye indices 8+2*2 = 12 and 13.
        int colorOffset = getDogTexIdNum(idx_pattern, idx_color, 0);
        int eyeOffset = getDogTexIdNum(idx_pattern, idx_color, 1);
        switch( num ){
        case 0:
            ret = sImgDogColor[colorOffset+idx_color];
            break;
        case 1:
            ret = sImgDogEye[eyeOffset+idx_color*2+0];
            break;
        case 2:
            ret = sImgDogEye[eyeOffset+idx_color*2+1];
            break;
        case 3:
            // Type 8 is the only type that gets shadow_cat; every other type, including a fallback
            // 0, gets shadow.
            if( idx_pattern == 8 )
                ret = sImgDogShadow[1];
            else
                ret = sImgDogShadow[0];
            break;
        }

        return ret;
    }

    /**
     * p must be 0 to 4. The method has no range check, so any other value from
     * MyDogMyRoomFreeAct's native getter throws ArrayIndexOutOfBoundsException to the caller.
     */
    private static int getDogMenuResource(){
        int p = MyDogMyRoomFreeAct.ndkGetDogMenuCurrentType();
        int[] imgMenu =
            {
            R.drawable.dog_menu00,
            R.drawable.dog_menu01, 
            R.drawable.dog_menu02, 
            R.drawable.dog_menu03,
            R.drawable.dog_menu04, 
            };
        return imgMenu[p];
    }

	/**
	 * Indices 0 to 95 hold 32 triples of a body texture followed by its eye00 and eye01 textures,
	 * so body k sits at 3k and its eyes at 3k+1 and 3k+2. For example, the fifth body, dog_10,
	 * starts at 12, and its eyes are at 13 and 14. Index 96 is the shadow chosen by
	 * getDogColorResource(3), and later indices follow the initializer order, so inserting an
	 * entry shifts every index after it.
	 */
	public static int getTextureResourceId(int id) {
		// The array is built anew on each call. Every get2dResourceByLocale call and the
		// getDogColorResource(3) call in the initializer run before id is checked, so each lookup
		// reads the locale flag and calls into the native dog-type getters, even for an id that is
		// unrelated to either.
		int[] arrayOfTextureID = {
				R.drawable.dog_00,							//0
				R.drawable.dog_00_eye00,
				R.drawable.dog_00_eye01,
				R.drawable.dog_01,
				R.drawable.dog_01_eye00,
				R.drawable.dog_01_eye01,
				R.drawable.dog_02,
				R.drawable.dog_02_eye00,
				R.drawable.dog_02_eye01,
				R.drawable.dog_03,
				R.drawable.dog_03_eye00,					//10
				R.drawable.dog_03_eye01,						
				R.drawable.dog_10,
				R.drawable.dog_10_eye00,
				R.drawable.dog_10_eye01,
				R.drawable.dog_11,
				R.drawable.dog_11_eye00,
				R.drawable.dog_11_eye01,
				R.drawable.dog_12,
				R.drawable.dog_12_eye00,
				R.drawable.dog_12_eye01,					//20
				R.drawable.dog_13,
				R.drawable.dog_13_eye00,
				R.drawable.dog_13_eye01,
				R.drawable.dog_20,
				R.drawable.dog_20_eye00,					
				R.drawable.dog_20_eye01,
				R.drawable.dog_21,
				R.drawable.dog_21_eye00,
				R.drawable.dog_21_eye01,
				R.drawable.dog_22,							//30
				R.drawable.dog_22_eye00,
				R.drawable.dog_22_eye01,
				R.drawable.dog_23,
				R.drawable.dog_23_eye00,
				R.drawable.dog_23_eye01,
				R.drawable.dog_31,
				R.drawable.dog_31_eye00,
				R.drawable.dog_31_eye01,
				R.drawable.dog_33,
				R.drawable.dog_33_eye00,					//40
				R.drawable.dog_33_eye01,
				R.drawable.dog_40,
				R.drawable.dog_40_eye00,
				R.drawable.dog_40_eye01,
				R.drawable.dog_41,
				R.drawable.dog_41_eye00,
				R.drawable.dog_41_eye01,
				R.drawable.dog_42,
				R.drawable.dog_42_eye00,
				R.drawable.dog_42_eye01,					//50
				R.drawable.dog_43,
				R.drawable.dog_43_eye00,
				R.drawable.dog_43_eye01,
				R.drawable.dog_50,
				R.drawable.dog_50_eye00,
				R.drawable.dog_50_eye01,
				R.drawable.dog_53,
				R.drawable.dog_53_eye00,
				R.drawable.dog_53_eye01,
				R.drawable.dog_60,							//60
				R.drawable.dog_60_eye00,
				R.drawable.dog_60_eye01,
				R.drawable.dog_61,
				R.drawable.dog_61_eye00,
				R.drawable.dog_61_eye01,
				R.drawable.dog_62,
				R.drawable.dog_62_eye00,
				R.drawable.dog_62_eye01,
				R.drawable.dog_63,
				R.drawable.dog_63_eye00,					//70
				R.drawable.dog_63_eye01,
				R.drawable.dog_70,
				R.drawable.dog_70_eye00,
				R.drawable.dog_70_eye01,
				R.drawable.dog_71,
				R.drawable.dog_71_eye00,
				R.drawable.dog_71_eye01,
				R.drawable.dog_72,
				R.drawable.dog_72_eye00,
				R.drawable.dog_72_eye01,					//80
				R.drawable.dog_73,
				R.drawable.dog_73_eye00,
				R.drawable.dog_73_eye01,
				R.drawable.cat00_00,
				R.drawable.cat00_eye00,
				R.drawable.cat00_eye01,
				R.drawable.cat30_00,
				R.drawable.cat30_eye00,
				R.drawable.cat30_eye01,
				R.drawable.cat40_00,						//90
				R.drawable.cat40_eye00,
				R.drawable.cat40_eye01,
				R.drawable.cat50_00,
				R.drawable.cat50_eye00,
				R.drawable.cat50_eye01,
				getDogColorResource(3),
				R.drawable.shadow_cat,
				R.drawable.water,							//98
				R.drawable.milk,
				R.drawable.food,
				R.drawable.food01,
				R.drawable.food02,							//102
				R.drawable.ball_t,
				R.drawable.ball_s,
				R.drawable.beachball,
				R.drawable.balloon,
				R.drawable.gomi_tex,
				R.drawable.gomi_tex01,
				R.drawable.chou000,
				R.drawable.chou001,
				R.drawable.chou002,
				R.drawable.chou003,							//112
				R.drawable.chou004,							//113
				R.drawable.tonbo000,
				R.drawable.board,
				R.drawable.board_shadow,
				R.drawable.roller,
				R.drawable.coin,
				R.drawable.g_field,
				R.drawable.g_road,
				R.drawable.g_wall,
				R.drawable.pencil,							//122
				R.drawable.puddle,
				R.drawable.splash,
				R.drawable.vacume,							//125
					
				R.drawable.title,							//126
				get2dResourceByLocale(R.drawable.menu_icon_jp, R.drawable.menu_icon_en),	//127
				R.drawable.clock,
                //	犬選択メニュー
                R.drawable.dog_menu00,  	//129
                R.drawable.dog_menu01,  	//130 
                R.drawable.dog_menu02,  	//131
                R.drawable.dog_menu03,      //132 
                R.drawable.dog_menu04,      //133
				R.drawable.result,			//134
				get2dResourceByLocale(R.drawable.result_txt_jp, R.drawable.result_txt_en),	//135
				//背景
				R.drawable.bg_01,			//136
				R.drawable.bg_02,			//137
				R.drawable.bg_03,			//138
				R.drawable.bg_04,			//139
				R.drawable.bg_05,			//140
				//help
				get2dResourceByLocale(R.drawable.help1_jp, R.drawable.help1_en),			//141
				get2dResourceByLocale(R.drawable.help_01_jp, R.drawable.help_01_en),		//142
				get2dResourceByLocale(R.drawable.help_02_jp, R.drawable.help_02_en),		//143
				get2dResourceByLocale(R.drawable.help_03_jp, R.drawable.help_03_en),		//144
				get2dResourceByLocale(R.drawable.help_04_jp, R.drawable.help_04_en),		//145

				get2dResourceByLocale(R.drawable.score_jp, R.drawable.score_en),			//146
				R.drawable.item_icon00_00,		//147

				R.drawable.item_icon00_01,
				R.drawable.item_icon01,
				get2dResourceByLocale(R.drawable.menu_icon01_jp, R.drawable.menu_icon01_en),
				R.drawable.menu_icon03,
				R.drawable.menu_icon_2,
				R.drawable.menu_icon04,		//153
				R.drawable.menu_icon05,

				R.drawable.avatardog_menu00,
				R.drawable.avatardog_menu02,
				get2dResourceByLocale( R.drawable.purchase_jp, R.drawable.purchase_en ),
				R.drawable.chara_menu00,
				
				// addon 
				R.drawable.addon_botton,	//159
				get2dResourceByLocale(R.drawable.ad00_jp, R.drawable.ad00_en),	//160
				get2dResourceByLocale(R.drawable.ad01_jp, R.drawable.ad01_en),	//161
				get2dResourceByLocale(R.drawable.ad02_jp, R.drawable.ad02_en),	//162
				get2dResourceByLocale(R.drawable.ad03_jp, R.drawable.ad03_en),	//163
				get2dResourceByLocale(R.drawable.ad05_jp, R.drawable.ad05_en),	//164
				get2dResourceByLocale(R.drawable.ad06_jp, R.drawable.ad06_en),	//165
				get2dResourceByLocale(R.drawable.ad07_jp, R.drawable.ad07_en),	//166
				get2dResourceByLocale(R.drawable.ad08_jp, R.drawable.ad08_en),	//167
				get2dResourceByLocale(R.drawable.ad09_jp, R.drawable.ad09_en),	//168
				get2dResourceByLocale(R.drawable.ad10_jp, R.drawable.ad10_en),	//169
				get2dResourceByLocale(R.drawable.ad11_jp, R.drawable.ad11_en),	//170
				get2dResourceByLocale(R.drawable.ad12_jp, R.drawable.ad12_en),	//171
				get2dResourceByLocale(R.drawable.ad13_jp, R.drawable.ad13_en),	//172
				get2dResourceByLocale(R.drawable.ad14_jp, R.drawable.ad14_en),	//173
				get2dResourceByLocale(R.drawable.ad15_jp, R.drawable.ad15_en),	//174
				R.drawable.moregames,		//175
				R.drawable.upgrade,			//176
				get2dResourceByLocale(R.drawable.push_jp, R.drawable.push_en),	//177

				R.drawable.cloth_set00,		//178
				R.drawable.dog_set00,		//179
				R.drawable.room_set00,		//180
				get2dResourceByLocale(R.drawable.dog_menu2_jp, R.drawable.dog_menu2_en),	//181
				R.drawable.flame,					//182
				get2dResourceByLocale(R.drawable.flame_rank00_jp, R.drawable.flame_rank00_en),	//183
				get2dResourceByLocale(R.drawable.flame_rank01_jp, R.drawable.flame_rank01_en),	//184
				// shop
				R.drawable.head_icon,	//185
				R.drawable.foot_icon,	//186
				R.drawable.body_icon,	//187
				R.drawable.acce_icon,	//188
				// room
				R.drawable.room_thumbnail,	//189
				R.drawable.back00,			//190
				R.drawable.bed_back,		//191
				R.drawable.bed_floor00,		//192
				R.drawable.bed_wall_00,		//193
				R.drawable.bed_wall_01,		//194
				R.drawable.field00,			//195
				R.drawable.floor00,			//196
				R.drawable.floor01,			//197
				R.drawable.floor02,			//198
				R.drawable.floor03,			//199
				R.drawable.floor04,			//200
				R.drawable.furniture00,		//201
				R.drawable.furniture01,		//202
				R.drawable.furniture02,		//203
				R.drawable.furniture03,		//204
				R.drawable.furniture04,		//205
				R.drawable.furniture07,		//206
				R.drawable.wall00,			//207
				R.drawable.wall01,			//208
				R.drawable.wall02,			//209
				R.drawable.wall03,			//210
				R.drawable.wall04,			//211
				R.drawable.window,			//212
				R.drawable.window00,		//213
				R.drawable.window01,		//214
				R.drawable.window02,		//215
				R.drawable.window03,		//216
				R.drawable.window04, 		//217

				//	ベッド
				R.drawable.bed00_00,		//218
				R.drawable.bed02_00,		//219
				R.drawable.bed04_01,		//220
				R.drawable.bed05_00,		//221
				R.drawable.bed05_01,		//222
				R.drawable.bed05_02,		//223

				//	影
				R.drawable.bed_shadow,		//224
				R.drawable.fu_shadow,		//225

				//	item
				R.drawable.acce000,			//226		//cloth
				R.drawable.acce001,			//227	
				R.drawable.acce002,			//228
				R.drawable.backle000,		//229
				R.drawable.backle001,		//230
				R.drawable.backle002,		//231
				R.drawable.backle003,		//232

				R.drawable.body000,		    //233
				R.drawable.body001,			//234
				R.drawable.body002,		    //235
				R.drawable.body003,		    //236
				R.drawable.body004,		    //237
				R.drawable.body005,		    //238
				R.drawable.body006,		    //239
				R.drawable.body007,		    //240
				R.drawable.body008,		    //241
				R.drawable.body009,		    //242
				R.drawable.body010,		    //243
				R.drawable.body011,		    //244
				R.drawable.body012,		    //245
				R.drawable.body013,		    //246
				R.drawable.body014,		    //247
				R.drawable.body015,		    //248
				R.drawable.body016,		    //249
				R.drawable.body017,		    //250
				R.drawable.body018,			//251
				
				R.drawable.color000,		//252
				R.drawable.color001,		//253
				R.drawable.color002,		//254
				R.drawable.color003,		//255
				R.drawable.color004,		//256
				R.drawable.color005,		//257
				R.drawable.color006,		//258
				R.drawable.color007,		//259
				R.drawable.color008,		//260
				R.drawable.color009,		//261
				R.drawable.color010,		//262
				R.drawable.color011,		//263
				R.drawable.color012,		//264
				R.drawable.color013,		//265
				R.drawable.color014_00,		//266
				R.drawable.color014_01,		//267
				R.drawable.color015_00,		//268
				R.drawable.color015_01,		//269
				R.drawable.color016,		//270
				R.drawable.color017,		//271
				R.drawable.color018,		//272

				R.drawable.foot000,		    //273		//FOOT
				R.drawable.foot001,		    //274
				R.drawable.foot002,		    //275
				R.drawable.foot003,		    //276
				R.drawable.foot004,		    //277
				R.drawable.foot005,		    //278
				R.drawable.foot006,		    //279
				R.drawable.foot007,		    //280
				R.drawable.foot008,		    //281
				R.drawable.foot009,		    //282
				R.drawable.foot010,		    //283
				R.drawable.foot011,		    //284
				R.drawable.foot012,			//285
				R.drawable.foot013,			//286
				R.drawable.foot014,			//287
				R.drawable.foot015,			//288
				R.drawable.foot016,			//289
				R.drawable.foot017,			//290
				R.drawable.foot018,			//291

				R.drawable.head000,		    //292	//HEAD
				R.drawable.head001,		    //293
				R.drawable.head002,		    //294
				R.drawable.head003,		    //295
				R.drawable.head004,		    //296
				R.drawable.head005,		    //297
				R.drawable.head006,			//298	
				R.drawable.head007,			//299
				R.drawable.head008,			//300
				// エフェクト
				R.drawable.effect02,		//301
				R.drawable.emotion,			//302
				// ガーデン
				R.drawable.ga_back00,		//303
				R.drawable.ga_back04_02,	//304
				R.drawable.ga_field02,		//305
				R.drawable.ga_flowers_l00,	//306
				R.drawable.ga_flowers_l01,	//307
				R.drawable.ga_flowers_l02,	//308
				R.drawable.ga_flowers00,	//309
				R.drawable.ga_flowers01,	//310
				R.drawable.ga_flowers02,	//311
				R.drawable.ga_renga,		//312
				R.drawable.ga_tunagi,		//313
				R.drawable.ga_wall00,		//314
				R.drawable.ga_wall01,		//315
				R.drawable.ga_wall02,		//316
				R.drawable.ga_wall03,		//317
				R.drawable.ga_weed_shadow,	//318
				// 花
				R.drawable.item_icon_flower, //319
				get2dResourceByLocale( R.drawable.flame_event00_jp, R.drawable.flame_event00_en ),	//320
				get2dResourceByLocale( R.drawable.flame_event01, R.drawable.flame_event01 ),	//321
				R.drawable.bugs,	//322
				// エヴェントサムネイル
				R.drawable.event_thum,	// 323
				R.drawable.flame_room,	//324
				
				get2dResourceByLocale(R.drawable.help_05_jp, R.drawable.help_05_en),		//325
				get2dResourceByLocale(R.drawable.help_06_jp, R.drawable.help_06_en),		//326
				get2dResourceByLocale(R.drawable.help_07_jp, R.drawable.help_07_en),		//327
				get2dResourceByLocale(R.drawable.help_08_jp, R.drawable.help_08_en),		//328
				get2dResourceByLocale(R.drawable.help_09_jp, R.drawable.help_09_en),		//329
				get2dResourceByLocale(R.drawable.game_thum_jp, R.drawable.game_thum_en),		//330	
				R.drawable.lovely,	//331
				
		};

		int ret = -1;
		// An id below 0 or past the last entry throws ArrayIndexOutOfBoundsException. It is caught
		// here and logged with the id under the tag testpas, and ret keeps its initial -1.
		try{
			ret = arrayOfTextureID[id];
		}catch(Exception e){
			Log.d("testpas","getTextureResourceId!!num:"+id);
			e.printStackTrace();
		}
		return ret;
	}
		
	/**
	* Offset of a dog type in the color table (idx_eye == 0) or the eye table (otherwise).
	*/
	private static int getDogTexIdNum( int idx_all, int idx_color, int idx_eye ){
		// idx_color is not used here; getDogColorResource adds it after this returns. A type
		// outside 0 to 8 matches no case and leaves both offsets at 0, so it shares type 0's
		// slots.
		int colorOffset = 0,eyeOffset = 0;
		// Most color offsets step by 4, but types 3 and 5 step by only 2 (12 to 14 and 18 to 20),
		// so each of those types spans two color slots. The eye offset in every case is double the
		// color offset.
		switch ( idx_all ){
			case 0:
				colorOffset = 0;
				eyeOffset = 0;
				break;
			case 1:
				colorOffset = 4;
				eyeOffset = 8;
				break;
			case 2:
				colorOffset = 8;
				eyeOffset = 16;
				break;
			case 3:
				colorOffset = 12;
				eyeOffset = 24;
				break;
			case 4:
				colorOffset = 14;
				eyeOffset = 28;
				break;
			case 5:
				colorOffset = 18;
				eyeOffset = 36;
				break;
			case 6:
				colorOffset = 20;
				eyeOffset = 40;
				break;
			case 7:
				colorOffset = 24;
				eyeOffset = 48;
				break;
			case 8:
				colorOffset = 28;
				eyeOffset = 56;
				break;
		}
		// getDogColorResource passes 0 to get the color offset and 1 to get the eye offset; any
		// non-zero idx_eye returns the eye offset.
		if ( idx_eye == 0 ){
			return colorOffset;
		}
		return eyeOffset;
		
	}
}
