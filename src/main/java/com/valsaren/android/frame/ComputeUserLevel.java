/*
 * Maps a score to one of 23 rank titles. It tests ascending thresholds in order and returns the
 * title of the first band the score falls below.
 */
package com.valsaren.android.frame;

public class ComputeUserLevel {
	
	public String computeUserLevel(int score){
		
		String userLevel;
		// Each bound is exclusive, so 29 gets the first title and 30 the second; negative scores
		// also get the first title.
		if(score<30){
			userLevel = "五等童生";
		}else if(score<80){
			userLevel = "四等童生";
		}else if(score<160){
			userLevel = "三等童生";
		}else if(score<280){
			userLevel = "二等童生";
		}else if(score<450){
			userLevel = "一等童生";
		}else if(score<680){
			userLevel = "五等秀才";
		}else if(score<980){
			userLevel = "四等秀才";
		}else if(score<1360){
			userLevel = "三等秀才";
		}else if(score<1830){
			userLevel = "二等秀才";
		}else if(score<2400){
			userLevel = "一等秀才";
		}else if(score<3800){
			userLevel = "五等举人";
		}else if(score<4810){
			userLevel = "四等举人";
		}else if(score<5880){
			userLevel = "三等举人";
		}else if(score<7100){
			userLevel = "二等举人";
		}else if(score<8480){
			userLevel = "一等举人";
		}else if(score<10030){
			userLevel = "解元";
		}else if(score<11760){
			userLevel = "三等进士";
		}else if(score<13680){
			userLevel = "二等进士";
		}else if(score<15800){
			userLevel = "一等进士";
		}else if(score<18130){
			userLevel = "探花";
		}else if(score<20680){
			userLevel = "榜眼";
		}else if(score<23460){
			userLevel = "状元";
		}else{
			userLevel = "大学士";
        }
		return userLevel;
		
	}

}
